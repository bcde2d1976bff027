/*
 * Lists the signed-in user's notices page by page and lets them be deleted. Loading follows the
 * same path as the other lists: the first request in initData, paging on each response, and
 * loadData(1) for further pages. The title-bar icon toggles delete mode by showing the bottom bar
 * and swapping in a NoticeAdapter built with delete set; that adapter reports the current
 * selection through mHandler, which keeps it in deleteList. The delete button sends the selected
 * ids and the select-all button sends every loaded id; on success, deleteNotice or fullNotice
 * update messageList and return to view mode.
 */
package com.landavik.jdriver.view.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.util.SystemUtil;
import com.landavik.jdriver.view.CustomListView;

import java.util.ArrayList;

/**
 * 通知列表
 */
public class NoticeListActivity extends BaseActivity implements View.OnClickListener {
	private CustomListView listView;													//页面显示列表
	private ArrayList<com.landavik.jdriver.model.Message> messageList;                   //消息列表
	private NoticeAdapter messageAdapter;                                              //消息适配器
	private int pageCurrent = 1;                                                        //页码
	private int pageCount;																//总页数
	private static final int LOAD_DATA_FINISH = 10; 
	/**
	 * Must equal the message code that NoticeAdapter sends after each selection change, which is
	 * 1.
	 */
	private static final int MESSAGE_LIST=1;											
	
	private LinearLayout bottomLinear;													//删除状态下出现的底部栏
	private Button deleteBtn,fullBtn;													//删除按钮和全选按钮
	/**
	 * Filled only by MESSAGE_LIST from the adapter; it is null each time delete mode is entered,
	 * until a row has been tapped.
	 */
	private  ArrayList<com.landavik.jdriver.model.Message> deleteList;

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
		getTitleBar().setTitle("通知");
		ImageView deleteImg=(ImageView) getTitleBar().findViewById(R.id.titlebar_right_image);
		deleteImg.setVisibility(View.VISIBLE);
		deleteImg.setImageResource(R.drawable.message_delete);
		deleteImg.setOnClickListener(this);
		deleteBtn=(Button) findViewById(R.id.message_list_delete);
		deleteBtn.setOnClickListener(this);
		fullBtn=(Button) findViewById(R.id.message_list_full);
		fullBtn.setOnClickListener(this);
		bottomLinear=(LinearLayout) findViewById(R.id.message_list_bottom);
		listView=(CustomListView) findViewById(R.id.list);
		listView.onRefreshComplete();
		listView.setCanRefresh(false);
		listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				
			}
		});
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				loadData(1);
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		messageList=new ArrayList<com.landavik.jdriver.model.Message>();
		SystemUtil su=new SystemUtil(this);
		// The stored uid is used only when remember is 1; otherwise uid stays -1, no request is
		// made and the list gets no adapter.
		int remember=su.showRemember();
		int uid=-1;
		if (remember==1) {
			uid=su.showUid();
		}
		if (uid!=-1) {
			NetWorkUtils.getInstance().work(NetInterface.getInstance().queryNotice(uid, 10, pageCurrent), messageCallBack);
		}else{
			toast("你还没有登陆，请先登陆");
		}
	}
	
	/**
	 *初始化列表 
	 */
	private void initListView(){
		// Page 1 starts in view mode; mHandler is passed so a later delete-mode adapter can report
		// selections.
		messageAdapter=new NoticeAdapter(this, messageList,false,mHandler);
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
		if (pageCurrent==1) {
			int count=JsonUtils.parseCount(json);
			// The page total is rounded up: 11 notices give 2 pages, 10 give 1.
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
				case 1:
					pageCurrent++;
					if (pageCurrent <= pageCount) {
						// Here the uid is read directly, without the remember check used in
						// initData.
						NetWorkUtils.getInstance().work(NetInterface.getInstance().queryNotice(new SystemUtil(NoticeListActivity.this).showUid(), 10, pageCurrent), messageCallBack);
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
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_right_image:
			// The bottom bar's visibility doubles as the delete-mode flag.
			if (bottomLinear.getVisibility()==View.VISIBLE) {
				bottomLinear.setVisibility(View.GONE);
				// Rebuilding the adapter throws away its chooseMap and selection; the activity's
				// deleteList is dropped when delete mode is entered again.
				messageAdapter=new NoticeAdapter(this, messageList, false,mHandler);
				listView.setAdapter(messageAdapter);
			}else {
				bottomLinear.setVisibility(View.VISIBLE);
				messageAdapter=new NoticeAdapter(this, messageList, true,mHandler);
				listView.setAdapter(messageAdapter);
				deleteList=null;
				// Clears any count shown from an earlier selection.
				deleteBtn.setText("删除");
			}
			break;
		case R.id.message_list_delete:
			// Null means no row has been tapped since delete mode was entered.
			if (deleteList==null||deleteList.size()==0) {
				toast("您还没有选择要删除的通知");
			}else {
				StringBuffer sb = new StringBuffer();
		        // Joins ids with commas and no trailing comma, so ids 4, 7 and 9 become "4,7,9";
		        // the check above ensures there is at least one id.
		        for (int i = 0; i < deleteList.size() - 1; i++) {
		            int id = deleteList.get(i).getId();
		            sb.append( id+ ",");
		        }
		        sb.append(deleteList.get(deleteList.size() - 1).getId());
		        NetWorkUtils.getInstance().work(NetInterface.getInstance().deleteNotice(sb.toString()), deleteNotice);
			}
			break;
		case R.id.message_list_full:
			// Returning early matters because building the id string reads the last element.
			if (messageList.size()==0) {
				break;
			}
			StringBuffer sb = new StringBuffer();
	        for (int i = 0; i < messageList.size() - 1; i++) {
	            int id = messageList.get(i).getId();
	            sb.append( id+ ",");
	        }
	        sb.append(messageList.get(messageList.size() - 1).getId());
	        // Select-all deletes every notice loaded so far, not only the selected ones.
	        NetWorkUtils.getInstance().work(NetInterface.getInstance().deleteNotice(sb.toString()), fullNotice);
			
			break;
		default:
			break;
		}
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				listView.onLoadMoreCompleteAndRemoveFooter();
				break;
			case MESSAGE_LIST:
				// Keeps the list the adapter sent; the key "messaegList" must match the sender's.
				deleteList=(ArrayList<com.landavik.jdriver.model.Message>) msg.getData().getSerializable("messaegList");
				// Shows the count, so three selected rows give "删除（3）".
				deleteBtn.setText("删除（"+deleteList.size()+"）");
				break;
			default:
				break;
			}
		}
	};
	
	private NetWorkCallBack<BaseResult> deleteNotice=new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			// Only flag 1 counts as success; any other result leaves the list and delete mode as
			// they are.
			int flag=JsonUtils.parseMsg(json);
			if (flag==1) {
				toast("删除成功");
				for (int i = 0; i < deleteList.size(); i++) {
					// remove(Object) drops the first element equal to each selected Message.
					messageList.remove(deleteList.get(i));
				}
				bottomLinear.setVisibility(View.GONE);
				// The new adapter starts in view mode with no selections.
				messageAdapter=new NoticeAdapter(NoticeListActivity.this, messageList, false, mHandler);
				listView.setAdapter(messageAdapter);
			}
		}
	};
	
	private NetWorkCallBack<BaseResult> fullNotice=new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			int flag=JsonUtils.parseMsg(json);
			if (flag==1) {
				toast("删除成功");
				// messageList now points to a new empty list, so the new adapter shows no rows;
				// pageCurrent and pageCount are not reset.
				messageList=new ArrayList<com.landavik.jdriver.model.Message>();
				bottomLinear.setVisibility(View.GONE);
				messageAdapter=new NoticeAdapter(NoticeListActivity.this, messageList, false, mHandler);
				listView.setAdapter(messageAdapter);
			}
		}
	};
}
