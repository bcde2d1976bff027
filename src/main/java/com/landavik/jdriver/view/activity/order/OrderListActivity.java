/*
 * Shows the user's orders as a list that loads ten orders per page, with a category list that
 * opens and closes when the title is tapped. On each onStart, initData starts again at page 1. It
 * uses the Mine cached in App if there is one, or else fetches the profile by the stored uid
 * through mineCallBack, and then requests the first page. Every order response goes through
 * orderCurrenCallBack into paging. Page one sets pageCount and builds the adapters. Later pages,
 * asked for by the list's load-more listener through loadData(1), are appended to orderList.
 * mHandler closes the load-more footer when no pages remain.
 */
package com.landavik.jdriver.view.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landavik.jdriver.App;
import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.model.Order;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.util.SystemUtil;
import com.landavik.jdriver.view.CustomListView;
import com.landavik.jdriver.view.activity.order.adapter.OrderAdapter;

import java.util.ArrayList;

/**
 * 全部界面
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener {

	private ArrayList<Order> orderList;
	private CustomListView listView;
	private OrderAdapter orderAdapter;
	private Mine mine;

	/**
	 * pageCurrent is the 1-based page last requested. pageCount is set only when a page-one
	 * response arrives.
	 */
	private int pageCurrent = 1;
	private int pageCount;
	private final int all_TYPE = 0;
	private final int eDriver_TYPE = 1;
	private final int eStudy_TYPE = 2;
	private final int eAccompany_TYPE = 3;
	/**
	 * Position of the chosen category in nameList. It is handed to each new ClassAdapter.
	 */
	private int currentType = 0;

	private static final int LOAD_DATA_FINISH = 10;

	private ListView classListView;
	private ClassAdapter classAdapter;
	ArrayList<String> nameList;

	/**
	 * Created on the UI thread during construction, so its messages run there. loadData's worker
	 * thread posts LOAD_DATA_FINISH here so the footer is changed on the UI thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				listView.onLoadMoreCompleteAndRemoveFooter();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to this screen, so paging restarts. initData also replaces
		// orderList with a new empty list, so the list is rebuilt rather than appended to.
		pageCurrent = 1;
		initData();
		initView();
	}

	private void initData() {
		orderList = new ArrayList<Order>();
		mine = (Mine) App.get("mine");
		SystemUtil su = new SystemUtil(this);
		int showRemember = su.showRemember();
		// uid stays -1 unless the remember setting is 1. -1 means there is no stored user, which
		// leads to noLogin.
		int uid = -1;
		if (showRemember == 1) {
			uid = su.showUid();
		}
		// A cached Mine skips the profile request. Page size 10 must match the division by 10 in
		// paging.
		if (mine != null) {
			new NetWorkUtils().getInstance().work(new NetInterface().getInstance()
					.queryStudentOrderCurr(mine.getUid(), 10, pageCurrent, 3),
					orderCurrenCallBack);
		} else if (uid != -1) {
			new NetWorkUtils().getInstance().work(
					new NetInterface().getInstance().queryMineDetail(uid),
					mineCallBack);
		} else {
			noLogin();
		}
	}

	private NetWorkCallBack<BaseResult> mineCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			// Caching the parsed profile in App lets later initData calls take the direct route.
			mine = JsonUtils.parseMine(json);
			App.put("mine", mine);
			new NetWorkUtils().getInstance().work(
					new NetInterface().getInstance().queryStudentOrderCurr(
							mine.getUid(), 10, pageCurrent, 3),
					orderCurrenCallBack);
		}
	};

	private void initView() {

		RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		TextView titleTxt = ((TextView) titlebar
				.findViewById(R.id.titlebar_tv));
		titleTxt.setText("全部");
		titleTxt.setOnClickListener(this);
		titlebar.findViewById(R.id.titlebar_back).setVisibility(View.GONE);
		listView = (CustomListView) findViewById(R.id.list);
		// Pull-to-refresh is off, so only load-more reaches loadData here.
		listView.setCanRefresh(false);
		listView
				.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						loadData(1);
					}
				});
		classListView = (ListView) findViewById(R.id.classlist);
	}

	public void loadData(final int type) {
		new Thread() {

			@Override
			public void run() {
				switch (type) {
				case 0: // 刷新

					pageCurrent = 1;
					initData();

					break;
				case 1: // 加载

					// Increments before the check. For example, with pageCount 3 and pageCurrent 3
					// it becomes 4, no request is sent, and the footer is removed.
					pageCurrent += 1;
					if (pageCurrent <= pageCount) {
						new NetWorkUtils().getInstance().work(
								new NetInterface().getInstance()
										.queryStudentOrderCurr(mine.getUid(),
												10, pageCurrent, 3),
								orderCurrenCallBack);
					} else {
						Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
						mHandler.sendMessage(_Msg);
					}

					break;
				}
			}
		}.start();

	}

	private void initListView() {

		orderAdapter = new OrderAdapter(this, orderList);

		listView.setAdapter(orderAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// List positions are one ahead of orderList indices: position 1 maps to
				// orderList.get(0).
				Order order = orderList.get(position - 1);

				// States 1, 3 and 5 open CurrentOrderActivity. State 6 opens it for a result.
				// States 7 and 8 open OrderedDetailActivity for a result. State 0 shows a toast.
				// Any other state does nothing.
				if (order.getState() == 1 || order.getState() == 3
						|| order.getState() == 5) {
					Bundle b = new Bundle();
					b.putSerializable("order", orderList.get(position - 1));
					b.putSerializable("mine", mine);
					openActivity(CurrentOrderActivity.class, b);

				} else if (order.getState() == 0) {
					toast("该订单暂时没有教练抢单");
				} else if (order.getState() == 6) {
					Bundle b = new Bundle();
					b.putSerializable("order", orderList.get(position - 1));
					b.putSerializable("mine", mine);
					openActivityForResult(CurrentOrderActivity.class, b);
				} else if (order.getState() == 8 || order.getState() == 7) {
					Bundle b = new Bundle();
					b.putSerializable("order", orderList.get(position - 1));
					b.putSerializable("mine", mine);
					openActivityForResult(OrderedDetailActivity.class, b);
				}
			}
		});
		nameList = new ArrayList<String>();
		nameList.add("全部");
		nameList.add("e学车");
		nameList.add("e陪练");
		nameList.add("e陪驾");
		// On each selection a new ClassAdapter is set with the new currentType instead of
		// notifying the old one.
		classAdapter = new ClassAdapter(this, nameList, currentType);
		classListView.setAdapter(classAdapter);
		classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				currentType = position;
				classAdapter = new ClassAdapter(OrderListActivity.this,
						nameList, currentType);
				classListView.setAdapter(classAdapter);
				classListView.setVisibility(View.GONE);
			}
		});

	}

	private NetWorkCallBack<BaseResult> orderCurrenCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			paging(json);
		}
	};

	private void paging(String json) {

		// pageCount is the total divided by 10, rounded up: a total of 25 gives 2 remainder 5, so
		// 3 pages; a total of 20 gives 2; a total of 0 gives 0.
		if (pageCurrent == 1) {
			int total = JsonUtils.parseCount(json);
			if (total % 10 == 0)
				pageCount = total / 10;
			else
				pageCount = total / 10 + 1;
			ArrayList<Order> firstList = JsonUtils.parseOrderHistory(json);
			orderList.addAll(firstList);
			// Runs each time a page-one response arrives, setting fresh adapters on both lists.
			initListView();
		} else {
			ArrayList<Order> otherList = JsonUtils.parseOrderHistory(json);
			orderList.addAll(otherList);
			orderAdapter.notifyDataSetChanged();

			// Once the last page is appended, load-more is switched off so no further page is
			// requested.
			if (pageCurrent >= pageCount) {
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.titlebar_tv:
			if (classListView.getVisibility() == View.VISIBLE) {
				classListView.setVisibility(View.GONE);
			} else {
				classListView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

}
