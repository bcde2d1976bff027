/*
 * Shows the title and content of one Message passed in the launching intent's extras under the key
 * "message", as MessageListActivity and NoticeAdapter put it there.
 */
package com.landavik.jdriver.view.activity.message;

import android.os.Bundle;
import android.widget.TextView;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Message;

/**
 * 消息详情
 */
public class MessageActivity extends BaseActivity {
	private Message message;															//某条信息对象
	private TextView titleTxt,contentTxt;												//标题内容，详细内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		// initData must run first because initView reads the message it loads.
		initData();
		initView();
	}
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		getTitleBar().setTitle("消息详情");
		titleTxt=(TextView) findViewById(R.id.message_title);
		contentTxt=(TextView) findViewById(R.id.message_content);
		titleTxt.setText(message.getTitle());
		contentTxt.setText(message.getContent());
	}
	
	/**
	 * 获取消息正文
	 */
	private void initData() {
		Bundle b=getIntent().getExtras();
		// The key must match "message" as used by the senders.
		message=(Message) b.getSerializable("message");
	}
}
