/*
 * Shows the logged-in user's order history ten orders per page in a CustomListView that loads more
 * at the bottom, with pull-to-refresh turned off. Each onStart resets to page 1 and requests the
 * first page. The shared orderHistoryCallBack hands every response to paging. On page 1, paging
 * works out the page count and installs the adapter; on later pages it appends to orderList.
 * Load-more goes through loadData, which either fetches the next page or tells mHandler to drop
 * the footer once pages run out. Tapping an order opens a screen chosen by its state, and a
 * returned result can set an order's state to 8.
 */
package com.landavik.jdriver.view.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.model.Order;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.CustomListView;
import com.landavik.jdriver.view.activity.order.adapter.OrderAdapter;

import java.util.ArrayList;

public class HistoryOrderListActvity extends BaseActivity {
	
	private ArrayList<Order> orderList;
	private OrderAdapter orderAdapter;
	private CustomListView listView;
	private Mine mine;
	
	private int pageCurrent = 1;
	private int pageCount;
	private static final int LOAD_DATA_FINISH = 10;
	
	/**
	 * Created as a field, so this Handler binds to the thread that constructs the activity;
	 * loadData's worker thread posts LOAD_DATA_FINISH here so the footer is removed on that
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				listView.onLoadMoreCompleteAndRemoveFooter();
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_history);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The launching intent must carry extras holding a Mine under "mine"; a null Mine is
		// handled by initData calling noLogin.
		mine = (Mine) getIntent().getExtras().getSerializable("mine");
		// Reset on every start so that coming back to this screen reloads from the first page into
		// a fresh list instead of appending to the old one.
		pageCurrent = 1;
		initData();
		initView();
	}

	//1获取我的历史定单，成功后，为集合和适配器赋值，初始化listview
	private void initData() {
		// A new list on each call, so a reload drops earlier pages; paging refills it from the
		// callback.
		orderList = new ArrayList<Order>();
		if(mine!=null){
		// Requests page pageCurrent with a page size of 10, the same size paging uses to count
		// pages.
		NetWorkUtils.getInstance().work(NetInterface.getInstance().queryStudentOrderHistory(mine.getUid(),10,pageCurrent), orderHistoryCallBack);
		}else{
			noLogin();
		}
	}
	
	//2 初始化listview
	private void initView() {
		getTitleBar().setTitle("历史订单");
		listView = (CustomListView) findViewById(R.id.list);
		listView.onRefreshComplete();
		listView.setCanRefresh(false);
	
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadData(1);
			}
		});
	}

	//3分页显示
	/**
	 * 加载数据 0 重新加载 1 加载更多
	 * @param what
	 */
	public void loadData(final int what) {
		new Thread() {
			public void run() {
				switch (what) {
				case 0:
					pageCurrent = 1;
					initData();
					break;
				case 1:
					// Incremented before the bound check: with pageCount 3, a fourth load-more
					// leaves pageCurrent at 4 and only sends LOAD_DATA_FINISH.
					pageCurrent++;
					if(pageCurrent<=pageCount){
						NetWorkUtils.getInstance().work(NetInterface.getInstance().queryStudentOrderHistory(mine.getUid(),10,pageCurrent), orderHistoryCallBack);
					}else{
						Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
						mHandler.sendMessage(msg);					
					}			
					break;
				}
				
			};
		}.start();
	}
	
	//4进行list赋值或添加新记录 回调请求历史订单信息 赋值订单详情对象
	private NetWorkCallBack<BaseResult>  orderHistoryCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			paging(json);
		}
	};

	//5初始化listView条目监听
	private void initListView() {
		// Reached only for page 1; later pages reuse this adapter through notifyDataSetChanged.
		orderAdapter = new OrderAdapter(this,orderList);
		
		listView.setAdapter(orderAdapter);

		//7设置listview 是否重评价页面
		if(orderList.size()!=0){
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// The click position is one ahead of the orderList index, so every lookup in
					// this handler uses position - 1.
					int state = orderList.get(position - 1).getState();
					if(state==8){
						//进入订单详情 页面
						Bundle b =new Bundle();
						b.putSerializable("order", orderList.get(position - 1));
						b.putString("which_review", "curr2Review");
						b.putSerializable("mine",mine);
						openActivityForResult(OrderedDetailActivity.class, b);
					}else if(state==6){
						//进入评论界面 接收 评论结果
						Bundle b =new Bundle();
						b.putString("which_review","push2Review");
						b.putString("orderid", orderList.get(position-1).getId()+"");
						b.putSerializable("order", orderList.get(position - 1));
						b.putSerializable("mine",mine);
						// Only this branch passes request code 2; the other two open their screens
						// without one.
						openActivityForResult(WriteReviewActivity.class, b,2);
						
					}else{
						//进入 当前订单界面
						Bundle b =new Bundle();
						b.putSerializable("order", orderList.get(position - 1));
						b.putString("which_review", "curr2Review");
						b.putSerializable("mine",mine);
						openActivityForResult(CurrentOrderActivity.class, b);
						
					}
				}
			});
		}

	}
	
	//6回调结果 修改订单状态
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==REQUEST_CODE&&resultCode==RESULT_OK){
			// A missing "which" extra gives -1, which matches no order unless some id is -1;
			// matching orders get state 8, and a fresh adapter is set so the list redraws with the
			// new state.
			int which = data.getIntExtra("which", -1);
			for(int i=0;i<orderList.size();i++){
					Order order = orderList.get(i);
					if(which==order.getId()){
						order.setState(8);
					}
				}
				orderAdapter=new OrderAdapter(this, orderList);
				listView.setAdapter(orderAdapter);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//8分页显示 集合总长度 要等分
	/**
	 * 分页显示
	 * @param json
	 */
	private void paging(String json) {
		    if(pageCurrent==1){
		    	int count = JsonUtils.parseCount(json);
				// Rounds up to whole pages of 10: a count of 25 gives 25/10+1 = 3 pages, 20 gives
				// exactly 2, and 0 gives 0.
				if(count%10==0){
					pageCount=count/10;
				}else{
					pageCount=count/10+1;
				}
				
				final ArrayList<Order> firstList=JsonUtils.parseOrderHistory(json);
				orderList.addAll(firstList);
				initListView();
		   }else{	
			   ArrayList<Order> otherList=JsonUtils.parseOrderHistory(json);
			   orderList.addAll(otherList);
			   orderAdapter.notifyDataSetChanged();
			   // After the last page is appended, load-more is switched off; with pageCount 3 this
			   // happens when page 3 arrives.
			   if(pageCurrent>=pageCount){
					   listView.setCanLoadMore(false);
					}
			   listView.onLoadMoreComplete();
				 
		    }
	}
}
