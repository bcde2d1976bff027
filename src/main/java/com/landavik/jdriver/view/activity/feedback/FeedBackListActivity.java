/*
 * Lists the user's feedback from the server, ten per page, and opens a chat view for a tapped item
 * or a write screen from the title bar. initData sends the first request, and its JSON answer
 * reaches paging. On page 1, paging computes the page count and builds a fresh adapter; on later
 * pages it appends to the shared list. Load-more runs on a background thread, which either
 * requests the next page or, past the last page, posts a message to the handler that removes the
 * list footer.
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
import com.landavik.jdriver.model.FeedBack;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.CustomListView;

import java.util.ArrayList;

public class FeedBackListActivity extends BaseActivity implements View.OnClickListener {
	private ArrayList<FeedBack> feedbackList;
	private FeedBackAdapter feedbackAdapter;
	private CustomListView listView;
	private Mine mine;
	/**
	 * 1-based index of the page last requested; paging uses it to tell the first load from
	 * appended pages.
	 */
	private int pageCurrent = 1;
	/**
	 * Total number of pages, set only when page 1 arrives and 0 until then.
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
		feedbackList = new ArrayList<FeedBack>();
		mine = (Mine) getIntent().getSerializableExtra("mine");
		if (mine != null) {
			// Nothing is fetched when the intent carries no "mine" extra, so the list then stays
			// empty and has no adapter.
			new NetWorkUtils().getInstance().work(
					new NetInterface().getInstance().queryFeedback(mine.getUid(), 10, pageCurrent),
					feedbackCallBack);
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle b = new Bundle();
				// Row positions in the list view run one ahead of feedbackList indices, so row 1
				// opens item 0.
				b.putSerializable("feedback", feedbackList.get(position-1));
				openActivity(FeedBackChatActivity.class, b);
			}
		});
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadData(1);
			}
		});
		TextView rightTxt = (TextView) getTitleBar().findViewById(R.id.titlebar_right_text);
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
		// On a successful write the list is fetched again.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			// Resetting to page 1 makes paging treat the reply as a first load: it recounts the
			// pages and builds a new adapter over the new list that initData creates.
			pageCurrent = 1;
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
		feedbackAdapter = new FeedBackAdapter(this, feedbackList);
		listView.setAdapter(feedbackAdapter);
		listView.onRefreshComplete();
	}

	private static final int LOAD_DATA_FINISH = 10;
	/**
	 * The Handler is created along with the activity on the main thread, so a LOAD_DATA_FINISH
	 * posted from the loadData thread is handled on that thread.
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
			// Rounds up to whole pages of ten: 25 items give 25/10+1 = 3 pages, 20 give exactly 2,
			// and 0 gives 0.
			if (totalCount % 10 == 0) {
				pageCount = totalCount / 10;
			} else {
				pageCount = totalCount / 10 + 1;
			}
			ArrayList<FeedBack> firstList = JsonUtils.parseFeedbackList(json);
			feedbackList.addAll(firstList);
			initListView();
		} else {
			ArrayList<FeedBack> otherList = JsonUtils.parseFeedbackList(json);
			feedbackList.addAll(otherList);
			feedbackAdapter.notifyDataSetChanged();
			// Once the last page has arrived, load-more is turned off for the list.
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
					// Example: with pageCount 3 and pages 1 and 2 loaded, the next call requests
					// page 3. The call after that raises pageCurrent to 4 and only posts
					// LOAD_DATA_FINISH.
					if (pageCurrent <= pageCount) {
						new NetWorkUtils().getInstance().work(
								new NetInterface().getInstance().queryFeedback(mine.getUid(), 10,
										pageCurrent), feedbackCallBack);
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
