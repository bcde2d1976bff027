/*
 * Shows one paged list of a user's orders, picked by position 0 to 3, each with its own query
 * argument, page counter, page count, list, adapter and callback. After the view exists, initView
 * wires the list and initData requests page 1 with 10 rows per page. The matching callback hands
 * the JSON to a paging method, which on page 1 computes the page count and builds the adapter, and
 * on later pages appends and refreshes. Scrolling to the end calls loadData(1) on a new thread,
 * which fetches the next page or, past the last one, posts LOAD_DATA_FINISH so the handler removes
 * the footer.
 */
package com.landavik.jdriver.view.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.model.Order;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.CustomListView;
import com.landavik.jdriver.view.CustomProgressDialog;
import com.landavik.jdriver.view.activity.order.CurrentOrderActivity;
import com.landavik.jdriver.view.activity.order.WriteReviewActivity;
import com.landavik.jdriver.view.activity.order.adapter.OrderAdapter;

import java.util.ArrayList;

/**
 * The lint warning is silenced because the constructor with arguments is used to pass position and
 * mine; it also keeps them in the arguments, so that a fragment the system recreates through the
 * no-argument constructor takes them back in onCreate.
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends Fragment {

	/**
	 * Selects which of the four query sets this instance uses; only values 0 to 3 ever issue a
	 * request or map a tapped row to an order.
	 */
	private int position ;
	private CustomListView listView;
	private CustomListView listView2;
	private CustomListView listView3;
	private CustomListView listView4;
	private OrderAdapter orderAdapter;
	private OrderAdapter orderAdapter2;
	private OrderAdapter orderAdapter3;
	private OrderAdapter orderAdapter4;
	private ImageView noOrderImg;
	private ArrayList<Order> orderList;
	private ArrayList<Order> orderList2;
	private ArrayList<Order> orderList3;
	private ArrayList<Order> orderList4;
	/**
	 * Page counters start at 1, and the paging methods treat a counter of 1 as the first response,
	 * the only time they compute the page count.
	 */
	private int pageCurrent = 1;
	private int pageCurrent2 = 1;
	private int pageCurrent3 = 1;
	private int pageCurrent4 = 1;
	/**
	 * Total page counts, zero until the first response arrives; loadData compares each incremented
	 * counter against these to decide whether to fetch more.
	 */
	private int pageCount;
	private int pageCount2;
	private int pageCount3;
	private int pageCount4;
	private Mine mine;
	private static final int LOAD_DATA_FINISH = 10;
	/**
	 * Bound to the looper of the thread that builds the fragment, so loadData's worker thread
	 * posts here instead of touching listView itself.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				listView.onLoadMoreCompleteAndRemoveFooter();// 移除底部栏
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Each callback forwards the raw JSON to its own paging method, so each position updates only
	 * its own counter, list and adapter.
	 */
	private NetWorkCallBack<BaseResult> orderCurrenCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			paging(json);
		}
	};

	private NetWorkCallBack<BaseResult> orderCurrenCallBack2 = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			paging2(json);
		}
	};
	private NetWorkCallBack<BaseResult> orderCurrenCallBack3 = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			paging3(json);
		}
	};
	private NetWorkCallBack<BaseResult> orderCurrenCallBack4 = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			paging4(json);
		}
	};
	/**
	 * Created by startProgressDialog and set back to null by stopProgressDialog, so the next start
	 * builds a new dialog.
	 */
	private CustomProgressDialog progressDialog = null;
	
	public OrderFragment() {
	}
	/**
	 * The fields are set at once as well as in the bundle, so they hold even before onCreate reads
	 * the bundle back.
	 */
	public OrderFragment(int position ,Mine mine) {
		this.position=position; 
		this.mine = mine;
		Bundle b = new Bundle();
		b.putInt("position", position);
		b.putSerializable("mine", mine);
		setArguments(b);
	}
	/**
	 * Resets all counters and empties all lists before the request, so paging's addAll starts from
	 * nothing; then requests page 1 for the current position only. With mine null no request is
	 * made and a long toast asks the user to log in, leaving the list empty.
	 */
	private void initData() {
		pageCurrent = 1;
		pageCurrent2 = 1;
		pageCurrent3 = 1;
		pageCurrent4 = 1;
		orderList = new ArrayList<Order>();
		orderList2 = new ArrayList<Order>();
		orderList3 = new ArrayList<Order>();
		orderList4 = new ArrayList<Order>();
		if(mine != null){
			switch (position) {
			case 0:
				// The fourth argument differs per position (3, 7, 8, 11); loadData passes the same
				// value for later pages of that position.
				new NetWorkUtils().getInstance().work(new NetInterface().getInstance()
						.queryStudentOrderCurr(mine.getUid(), 10, pageCurrent, 3), orderCurrenCallBack);
				break;
			case 1:
				new NetWorkUtils().getInstance().work(new NetInterface().getInstance()
						.queryStudentOrderCurr(mine.getUid(), 10, pageCurrent2, 7), orderCurrenCallBack2);
				break;
			case 2:
				new NetWorkUtils().getInstance().work(new NetInterface().getInstance()
						.queryStudentOrderCurr(mine.getUid(), 10, pageCurrent3, 8), orderCurrenCallBack3);
				break;
			case 3:
				new NetWorkUtils().getInstance().work(new NetInterface().getInstance()
						.queryStudentOrderCurr(mine.getUid(), 10, pageCurrent4, 11), orderCurrenCallBack4);
				break;
			}
		}else{
			Toast.makeText(getActivity(), "您还没有登录，请先登录", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments override the constructor fields; with no arguments, what the constructor set,
		// or the defaults position 0 and mine null, remains.
		if (getArguments() != null) {
			position = getArguments().getInt("position");
			mine = (Mine) getArguments().getSerializable("mine");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The layout must contain the no_order image and the list view that initView looks up.
		View view = inflater.inflate(R.layout.activity_coach_list, container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must run first, because the paging methods use listView and noOrderImg when the
		// first response comes back.
		initView();
		initData();
	}

	@Override
	public void onStart() {
		super.onStart();
		
	}

	private void initView() {
		// getView() returns the inflated view here, since onViewCreated runs after onCreateView
		// has returned it.
		noOrderImg = (ImageView) getView().findViewById(R.id.no_order);
		listView = (CustomListView) getView().findViewById(R.id.list);
		// Pull-to-refresh is switched off, so only load-more at the bottom triggers further
		// requests.
		listView.onRefreshComplete();
		listView.setCanRefresh(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				Intent intentToCurrent = new Intent(getActivity(),CurrentOrderActivity.class);
				Intent intentDetail = new Intent(getActivity(),WriteReviewActivity.class);
				Order order = null;
				Bundle b = new Bundle();
				// Row indexes are offset by one: tapped index 1 maps to element 0 of the
				// position's list.
				switch (position) {
				case 0:
					order = orderList.get(index-1);
					break;
				case 1:
					order = orderList2.get(index-1);
					break;
				case 2:
					order = orderList3.get(index-1);
					break;
				case 3:
					order = orderList4.get(index-1);
				default:
					break;
				}
				// States 1, 3, 5, 7 and 8 open CurrentOrderActivity, state 6 opens
				// WriteReviewActivity, any other state does nothing; both launches pass order and
				// mine and use request code 1 through the host activity.
				if(order.getState() == 1 || order.getState() == 3 || order.getState() == 5
						|| order.getState() == 7|| order.getState() == 8){
					b.putSerializable("order", order);
					b.putSerializable("mine", mine);
					intentToCurrent.putExtras(b);
					getActivity().startActivityForResult(intentToCurrent, 1);
				}else if(order.getState() == 6){
					intentDetail = new Intent(getActivity(),WriteReviewActivity.class);
					b.putSerializable("order", order);
					b.putSerializable("mine", mine);
					intentDetail.putExtras(b);
					getActivity().startActivityForResult(intentDetail, 1);
				}
			}
		});

		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {

				// Type 1 asks for the next page of this fragment's position.
				loadData(1);
			}
		});
	}

	/**
	 * Runs on a new thread each call. Type 0 resets to page 1 and reloads through initData; type 1
	 * increments the position's counter first and requests that page only if it does not exceed
	 * the page count, e.g. with pageCount 3 the first two calls fetch pages 2 and 3 and the third
	 * posts LOAD_DATA_FINISH. Other types do nothing.
	 */
	public void loadData(final int type) {
		new Thread() {
			public void run() {
				switch (type) {
				case 0:
					pageCurrent = 1;
					initData();
					break;
				case 1:
					switch (position) {
					case 0:
						pageCurrent ++;
						if (pageCurrent <= pageCount) {
							new NetWorkUtils().getInstance().work(new NetInterface().getInstance()
									.queryStudentOrderCurr(mine.getUid(), 10, pageCurrent, 3), orderCurrenCallBack);
						}else{
							// Past the last page the counter stays incremented, so later calls
							// also land here and only ask the handler to remove the footer.
							Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(_Msg);
						}
						break;
					case 1:
						pageCurrent2 ++;
						if (pageCurrent2 <= pageCount2) {
							new NetWorkUtils().getInstance().work(new NetInterface().getInstance()
									.queryStudentOrderCurr(mine.getUid(), 10, pageCurrent2, 7), orderCurrenCallBack2);
						}else{
							Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(_Msg);
						}
						break;
					case 2:
						pageCurrent3 ++;
						if (pageCurrent3 <= pageCount3) {
							new NetWorkUtils().getInstance().work(new NetInterface().getInstance()
									.queryStudentOrderCurr(mine.getUid(), 10, pageCurrent3, 8), orderCurrenCallBack3);
						}else{
							Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(_Msg);
						}
						break;
					case 3:
						pageCurrent4 ++;
						if (pageCurrent4 <= pageCount4) {
							new NetWorkUtils().getInstance().work(new NetInterface().getInstance()
									.queryStudentOrderCurr(mine.getUid(), 10, pageCurrent4, 11), orderCurrenCallBack4);
						}else{
							Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(_Msg);
						}
						break;
					default:
						break;
					}
				}
			};
		}.start();
	}

	/**
	 * Shows the no_order image when the list is empty; otherwise builds a new adapter on the
	 * shared listView and hides the image. orderAdapter is set only on the non-empty path; with a
	 * total of 0 the page count is 0, so loadData never requests a page that would need it.
	 */
	private void initListView() {
		if (orderList == null || orderList.size() == 0) {
			noOrderImg.setVisibility(View.VISIBLE);
			return;
		} else {
			orderAdapter = new OrderAdapter(getActivity(), orderList);
			listView.setAdapter(orderAdapter);
			noOrderImg.setVisibility(View.GONE);
		}
	}
	/**
	 * Same as initListView, for orderList2 and orderAdapter2 on the same listView.
	 */
	private void initListView2() {
		if (orderList2 == null || orderList2.size() == 0) {
			noOrderImg.setVisibility(View.VISIBLE);
			return;
		} else {
			orderAdapter2 = new OrderAdapter(getActivity(), orderList2);
			listView.setAdapter(orderAdapter2);
			noOrderImg.setVisibility(View.GONE);
		}
	}
	/**
	 * Same as initListView, for orderList3 and orderAdapter3.
	 */
	private void initListView3() {
		if (orderList3 == null || orderList3.size() == 0) {
			noOrderImg.setVisibility(View.VISIBLE);
			return;
		} else {
			orderAdapter3 = new OrderAdapter(getActivity(), orderList3);
			listView.setAdapter(orderAdapter3);
			noOrderImg.setVisibility(View.GONE);
		}
	}
	/**
	 * Same as initListView, for orderList4 and orderAdapter4.
	 */
	private void initListView4() {
		if (orderList4 == null || orderList4.size() == 0) {
			noOrderImg.setVisibility(View.VISIBLE);
			return;
		} else {
			orderAdapter4 = new OrderAdapter(getActivity(), orderList4);
			listView.setAdapter(orderAdapter4);
			noOrderImg.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Page 1 turns the total into pages of 10 by rounding up: total 23 gives 23/10 + 1 = 3, total
	 * 20 gives 2, total 0 gives 0. It then fills the list and builds the adapter. Later pages
	 * append, notify the existing adapter, and once the counter reaches the page count disable
	 * load-more before resetting the footer.
	 */
	private void paging(String json) {
		if (pageCurrent == 1) {// 第1次请求
			int total = JsonUtils.parseCount(json);
			// pageCount表示总页数，每页10条
			if (total % 10 == 0) {
				pageCount = total / 10;
			} else {
				pageCount = total / 10 + 1;
			}
			ArrayList <Order >firstList=JsonUtils.parseOrderHistory(json);
			orderList.addAll(firstList);
			initListView();
		} else {// 后续请求
			ArrayList <Order >otherList=JsonUtils.parseOrderHistory(json);;
			orderList.addAll(otherList);
			orderAdapter.notifyDataSetChanged();
			if (pageCurrent >= pageCount) {
				listView.setCanLoadMore(false);// 先设置无论滚动多少界面也不响应下滑刷新数据
			}
			listView.onLoadMoreComplete();// 数据加载完初始化
		}
	}
	
	/**
	 * Mirror of paging for position 1, using pageCurrent2, pageCount2, orderList2 and
	 * orderAdapter2.
	 */
	private void paging2(String json) {
		if (pageCurrent2 == 1) {// 第1次请求
			int total = JsonUtils.parseCount(json);
			// pageCount2表示总页数，每页10条
			if (total % 10 == 0) {
				pageCount2 = total / 10;
			} else {
				pageCount2 = total / 10 + 1;
			}
			ArrayList <Order >firstList=JsonUtils.parseOrderHistory(json);
			orderList2.addAll(firstList);
			initListView2();
		} else {// 后续请求
			ArrayList <Order >otherList=JsonUtils.parseOrderHistory(json);;
			orderList2.addAll(otherList);
			orderAdapter2.notifyDataSetChanged();
			if (pageCurrent2 >= pageCount2) {
				listView.setCanLoadMore(false);// 先设置无论滚动多少界面也不响应下滑刷新数据
			}
			listView.onLoadMoreComplete();// 数据加载完初始化
		}
	}
	/**
	 * Mirror of paging for position 2, using the third counter, count, list and adapter.
	 */
	private void paging3(String json) {
		if (pageCurrent3 == 1) {// 第1次请求
			int total = JsonUtils.parseCount(json);
			// pageCount3表示总页数，每页10条
			if (total % 10 == 0) {
				pageCount3 = total / 10;
			} else {
				pageCount3 = total / 10 + 1;
			}
			ArrayList <Order >firstList=JsonUtils.parseOrderHistory(json);
			orderList3.addAll(firstList);
			initListView3();
		} else {// 后续请求
			ArrayList <Order >otherList=JsonUtils.parseOrderHistory(json);;
			orderList3.addAll(otherList);
			orderAdapter3.notifyDataSetChanged();
			if (pageCurrent3 >= pageCount3) {
				listView.setCanLoadMore(false);// 先设置无论滚动多少界面也不响应下滑刷新数据
			}
			listView.onLoadMoreComplete();// 数据加载完初始化
		}
	}
	/**
	 * Mirror of paging for position 3, using the fourth counter, count, list and adapter.
	 */
	private void paging4(String json) {
		if (pageCurrent4 == 1) {// 第1次请求
			int total = JsonUtils.parseCount(json);
			// pageCount4表示总页数，每页10条
			if (total % 10 == 0) {
				pageCount4 = total / 10;
			} else {
				pageCount4 = total / 10 + 1;
			}
			ArrayList <Order >firstList=JsonUtils.parseOrderHistory(json);
			orderList4.addAll(firstList);
			initListView4();
		} else {// 后续请求
			ArrayList <Order >otherList=JsonUtils.parseOrderHistory(json);;
			orderList4.addAll(otherList);
			orderAdapter4.notifyDataSetChanged();
			if (pageCurrent4 >= pageCount4) {
				listView.setCanLoadMore(false);// 先设置无论滚动多少界面也不响应下滑刷新数据
			}
			listView.onLoadMoreComplete();// 数据加载完初始化
		}
	}
	/**
	 * 显示ProgressDialog
	 */
	private void startProgressDialog(){
		// The dialog is built once while attached to an activity and then reused; show is skipped
		// if it is already visible.
		if (progressDialog == null && getActivity() !=null){
			progressDialog = CustomProgressDialog.createDialog(getActivity());
		}
		if(!progressDialog.isShowing() && getActivity() != null){
			progressDialog.show();
		}
	}
	
	/**
	 * 结束ProgressDialog
	 */
	private void stopProgressDialog(){
		// After dismissing and cancelling, the reference is cleared so startProgressDialog creates
		// a fresh dialog.
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog.cancel();
			progressDialog = null;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts only to request code 1 with RESULT_OK, the code used when opening the detail and
		// review screens, by showing a toast per position; super runs in every case.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			switch (position) {
			case 0:
				Toast.makeText(getActivity(), "0haha", Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(getActivity(), "1haha", Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(getActivity(), "2haha", Toast.LENGTH_LONG).show();
				break;
			case 3:
				Toast.makeText(getActivity(), "3haha", Toast.LENGTH_LONG).show();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
