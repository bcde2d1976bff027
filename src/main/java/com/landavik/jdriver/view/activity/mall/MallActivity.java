/*
 * Shows a paged list of mall items fetched ten per page. onCreate sends the first-page request,
 * and mallCallBack passes every response to paging. On page 1, paging works out the page total and
 * attaches a MallAdapter over mallList; on later pages it appends to that same list and refreshes
 * the adapter. Scrolling to the end calls loadData(1), which advances pageCurrent on a worker
 * thread and either requests the next page or posts LOAD_DATA_FINISH to mHandler to remove the
 * list footer.
 */
package com.landavik.jdriver.view.activity.mall;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Mall;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.CustomListView;

import java.util.ArrayList;

public class MallActivity extends BaseActivity {
	private CustomListView listView;												//页面显示列表
	private ArrayList<Mall> mallList;                                               //商品列表
	private MallAdapter mallAdapter;                                                //商品适配器
	private int pageCurrent = 1;                                                    //页码
	private int pageCount;															//总页数
	private static final int LOAD_DATA_FINISH = 10; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall);
		initData();
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mallList=new ArrayList<Mall>();
		// The page size of 10 matches the divisor paging uses to derive pageCount.
		NetWorkUtils.getInstance().work(NetInterface.getInstance().queryMall(0, 10, pageCurrent), mallCallBack);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		getTitleBar().setTitle("90商城");
		listView=(CustomListView) findViewById(R.id.list);
		listView.setCanRefresh(false);
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				loadData(1);
			}
		});
	}
	/**
	 * 初始化列表
	 */
	private void initListView(){
		mallAdapter=new MallAdapter(this, mallList);
		listView.setAdapter(mallAdapter);
	}

	/***************************************************************  点击或回调事件   *********************************************************************************************************/

	private NetWorkCallBack<BaseResult> mallCallBack = new  NetWorkCallBack<BaseResult>(){


		@Override
		public void onComplete(String json) {
			paging(json);
		}
		
	};
	
	/**
	 * 处理分页逻辑
	 */
	private void paging(String json){
		// Only the first response sets pageCount and creates the adapter; the later-page branch
		// relies on mallAdapter already existing.
		if (pageCurrent==1) {
			int count=JsonUtils.parseCount(json);
			// Rounds the item count up to whole pages: 30 items give 3 pages, 31 give 4, and 0
			// gives 0.
			if (count%10==0) {
				pageCount=count/10;
			}else{
				pageCount=count/10+1;
			}
			ArrayList<Mall> list=JsonUtils.parseMallList(json);
			mallList.addAll(list);
			initListView();
		}else{
			ArrayList<Mall> list=JsonUtils.parseMallList(json);
			mallList.addAll(list);
			mallAdapter.notifyDataSetChanged();
			// Once the page just appended is the last one, load-more is turned off so the list
			// stops asking.
			if (pageCurrent>=pageCount){
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();
		}
	}
	
	/**
	 * 开启线程，处理分页
	 * @param type 如果是0，则点击刷新时候的处理，如果是1，则点击加载更多的处理
	 */
	public void loadData(final int  type){

		new Thread() {
			public void run() {
				switch (type) {
				// Resets to page 1 and reruns initData, which replaces mallList with an empty list
				// before requesting the first page again.
				case 0:
					pageCurrent = 1;
					initData();
					break;
				case 1:
					pageCurrent++;
					// pageCount is only known after the first response; past the last page no
					// request is sent and the footer is removed instead.
					if (pageCurrent <= pageCount) {
						NetWorkUtils.getInstance().work(NetInterface.getInstance().queryMall(0, 10, pageCurrent), mallCallBack);
					} else {
						Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
						mHandler.sendMessage(msg);
					}
					break;

				default:
					break;
				}
			}
		}.start();
	}
	
	/**
	 * Created on the thread that builds the activity, so the footer change posted from loadData's
	 * worker thread runs on that thread.
	 */
	private Handler mHandler = new Handler() {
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
}
