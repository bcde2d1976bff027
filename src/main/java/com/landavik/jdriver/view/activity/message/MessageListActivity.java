/*
 * Shows a paged list of messages fetched ten per page and opens MessageActivity for a tapped one.
 * onCreate sends the first-page request, and messageCallBack passes each response to paging. On
 * page 1, paging derives pageCount and attaches a MessageAdapter over messageList; on later pages
 * it appends to that list. Load-more calls loadData(1), which on a worker thread advances
 * pageCurrent and either requests the next page or posts LOAD_DATA_FINISH to mHandler.
 */
package com.landavik.jdriver.view.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.CustomListView;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity {
	private CustomListView listView;												//页面显示列表
	private ArrayList<com.landavik.jdriver.model.Message> messageList;               //消息列表
	private MessageAdapter messageAdapter;                                          //消息适配器
	/**
	 * Starts at 1 so the first response goes down the page-1 branch of paging.
	 */
	private int pageCurrent = 1;                                                    //页码
	private int pageCount;															//总页数
	private static final int LOAD_DATA_FINISH = 10; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		initData();
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		getTitleBar().setTitle("消息");
		listView=(CustomListView) findViewById(R.id.list);
		listView.onRefreshComplete();
		// Only load-more paging is used; pull-to-refresh is turned off.
		listView.setCanRefresh(false);
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				loadData(1);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle b=new Bundle();
				// The list view's position is one ahead of messageList, so position 1 maps to the
				// first message.
				b.putSerializable("message", messageList.get(position-1));
				openActivity(MessageActivity.class, b);
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		messageList=new ArrayList<com.landavik.jdriver.model.Message>();
		// The 10 is the page size that paging divides by.
		NetWorkUtils.getInstance().work(NetInterface.getInstance().queryMessage(1, 10, pageCurrent), messageCallBack);
	}
	
	/**
	 *初始化列表 
	 */
	private void initListView(){
		messageAdapter=new MessageAdapter(this, messageList);
		listView.setAdapter(messageAdapter);
	}
	
	/***************************************************************  点击或回调事件   *********************************************************************************************************/

	private NetWorkCallBack<BaseResult> messageCallBack = new  NetWorkCallBack<BaseResult>(){

		@Override
		public void onComplete(String json) {
			paging(json);
		}
		
	};

	/**
	 * 处理分页逻辑
	 */
	private void paging(String json){
		// Later pages depend on messageAdapter, which only this branch creates.
		if (pageCurrent==1) {
			int count=JsonUtils.parseCount(json);
			// The page total is rounded up: 25 messages give 3 pages, 20 give 2.
			if (count%10==0) {
				pageCount=count/10;
			}else{
				pageCount=count/10+1;
			}
			ArrayList<com.landavik.jdriver.model.Message> list=JsonUtils.parseMessageList(json);
			messageList.addAll(list);
			initListView();
		}else{
			ArrayList<com.landavik.jdriver.model.Message> list=JsonUtils.parseMessageList(json);
			messageList.addAll(list);
			messageAdapter.notifyDataSetChanged();
			// After the last page is appended, load-more is turned off.
			if (pageCurrent>=pageCount){
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();
		}
	}
	
	/**
	 * 开启线程，加载下一页
	 * @param type 1为加载更多
	 */
	public void loadData(final int type){

		new Thread() {
			public void run() {
				switch (type) {
				// Only type 1 is handled; any other value does nothing.
				case 1:
					pageCurrent++;
					// If pageCount is 3 and pageCurrent reaches 4, no request is made and the
					// handler removes the footer.
					if (pageCurrent <= pageCount) {
						NetWorkUtils.getInstance().work(NetInterface.getInstance().queryMessage(1, 10, pageCurrent), messageCallBack);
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
	 * loadData posts LOAD_DATA_FINISH here once there is no further page.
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
