/*
 * Shows one feedback item as a two-message chat. The FeedBack passed in the launching intent
 * supplies the user's message (title and time) and the reply (content and feedback time). initData
 * must run before initView, since initView reads the feedback field.
 */
package com.landavik.jdriver.view.activity.feedback;

import android.os.Bundle;
import android.widget.ListView;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.ChatMsgEntity;
import com.landavik.jdriver.model.FeedBack;

import java.util.ArrayList;
import java.util.List;

public class FeedBackChatActivity extends BaseActivity {
	private ListView mListView;
	private ChatMsgViewAdapter mAdapter;
	private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
	private FeedBack feedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_chat);
		initData();
		initView();
	}

	private void initView() {
		getTitleBar().setTitle("反馈详情");
		mListView = (ListView) findViewById(R.id.listview);
		ChatMsgEntity chat = new ChatMsgEntity();
		chat.setDate(feedback.getTime());
		chat.setName("我");
		chat.setText(feedback.getTitle());
		// The message type flag separates the user's own entry (true) from the reply entry (false)
		// for ChatMsgViewAdapter.
		chat.setMsgType(true);
		mDataArrays.add(chat);
		ChatMsgEntity reply = new ChatMsgEntity();
		reply.setDate(feedback.getFeedbackTime());
		reply.setName("小哈");
		reply.setText(feedback.getContent());
		reply.setMsgType(false);
		mDataArrays.add(reply);

		mAdapter = new ChatMsgViewAdapter(this, mDataArrays);
		mListView.setAdapter(mAdapter);
	}

	private void initData() {
		// Reads the FeedBack that FeedBackListActivity puts under the "feedback" key when a row is
		// tapped.
		feedback = (FeedBack) getIntent().getExtras().getSerializable("feedback");
	}

}
