/*
 * Follows the same paging flow as FeedBackListActivity and issues the same queryFeedback request,
 * ten per page, for the user in the intent's "mine" extra. paging uses the response only for the
 * total count. On page 1 it adds a single empty CoachChat and builds a PrivateLetterAdpter over
 * coachChatList. On later pages it only updates the load-more state and adds no items. Row taps do
 * nothing, and the title bar text opens WriteFeedBackActivity.
 */
package com.landavik.jdriver.view.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.CoachChat;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.CustomListView;

import java.util.ArrayList;

public class PrivateLetterListActivity extends BaseActivity implements
View.OnClickListener {
	private ArrayList<CoachChat> coachChatList;
	private PrivateLetterAdpter privteLetterAdapter;
	private CustomListView listView;
	private Mine mine;
	/**
	 * Page last requested; paging runs its first-load branch only while this is 1.
	 */
	private int pageCurrent = 1;
	/**
	 * Number of pages of ten, computed from the count on the first load and 0 until then.
	 */
	private int pageCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_list);
		initData();
		initView();
	}

	private void initData() {
		// Each call replaces the list, and the adapter is rebuilt over the new list when page 1
		// arrives.
		coachChatList = new ArrayList<CoachChat>();
		mine = (Mine) getIntent().getSerializableExtra("mine");
		if (mine != null) {
			new NetWorkUtils().getInstance().work(
					new NetInterface().getInstance().queryFeedback(mine.getUid(), 10,
							pageCurrent), feedbackCallBack);
		}
	}

	private void initView() {
		getTitleBar().setTitle("反馈列表");
		listView = (CustomListView) findViewById(R.id.list);
		listView.onRefreshComplete();
		listView.setCanRefresh(false);
		listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(0);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadData(1);
			}
		});
		TextView rightTxt = (TextView) getTitleBar().findViewById(
				R.id.titlebar_right_text);
		rightTxt.setVisibility(View.VISIBLE);
		rightTxt.setText("写反馈");
		rightTxt.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_right_text:
			openActivityForResult(WriteFeedBackActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK from WriteFeedBackActivity triggers a fresh request with a new empty list.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			initData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private NetWorkCallBack<BaseResult> feedbackCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			paging(json);
		}
	};

	private void initListView() {
		privteLetterAdapter = new PrivateLetterAdpter(this, coachChatList);
		listView.setAdapter(privteLetterAdapter);
		listView.onRefreshComplete();
	}

	private static final int LOAD_DATA_FINISH = 10;
	/**
	 * The Handler is bound to the main thread's looper because the field is initialised along with
	 * the activity. Footer removal requested from the loadData thread therefore runs on the UI
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				listView.onLoadMoreCompleteAndRemoveFooter();// 加载数据结束，移除脚布局
				break;
			default:
				break;
			}
		};
	};

	private void paging(String json) {
		if (pageCurrent == 1) {
			int totalCount = JsonUtils.parseCount(json);
			// Divides by the page size and rounds up: 31 items give 31/10+1 = 4 pages, and 30 give
			// 3.
			if (totalCount % 10 == 0) {
				pageCount = totalCount / 10;
			} else {
				pageCount = totalCount / 10 + 1;
			}
			coachChatList.add(new CoachChat());
			initListView();
		} else {
			// Only the load-more state changes here; no items are added for later pages.
			if (pageCurrent >= pageCount) {
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();
		}
	}

	/**
	 * @param type
	 *            0 为加载刷新数据,1为加载更多数据
	 */
	public void loadData(final int type) {
		new Thread() {
			public void run() {
				switch (type) {
				case 0:
					// 初始化，加载刷新
					pageCurrent = 1;
					initData();
					break;
				case 1:
					// 加载更多数据
					pageCurrent++;
					// Past the last page no request is sent, and the handler message removes the
					// footer instead. For example, this happens on a third load-more when
					// pageCount is 2.
					if (pageCurrent <= pageCount) {
						new NetWorkUtils().getInstance().work(
								new NetInterface().getInstance().queryFeedback(
										mine.getUid(), 10, pageCurrent),
								feedbackCallBack);
					} else {
						Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
						mHandler.sendMessage(_Msg);
					}
					break;
				}
			};
		}.start();
	}

}
