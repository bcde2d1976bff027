/*
 * Shows a message thread built from a fixed FeedBack that initData creates, not one passed in. The
 * thread holds five copies of its title as the user's messages, followed by four copies of its
 * content as replies from the coach. initData must run first because initView reads the feedback
 * field.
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

public class PrivateLetterChatActivity extends BaseActivity {
	private ListView mListView;
	private ChatMsgViewAdapter mAdapter;
	private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
	private FeedBack feedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privateletter_chat);
		initData();
		initView();
	}

	private void initView() {
		getTitleBar().setTitle("留言");
		mListView = (ListView) findViewById(R.id.listview);
		// All five user entries are added before the four replies, so the list shows two blocks
		// rather than alternating messages.
		for (int i = 0; i < 5; i++) {
			ChatMsgEntity chat = new ChatMsgEntity();
			chat.setDate(feedback.getTime());
			chat.setName("我");
			chat.setText(feedback.getTitle());
			chat.setMsgType(true);
			mDataArrays.add(chat);
		}
		for (int i = 0; i < 4; i++) {
			ChatMsgEntity reply = new ChatMsgEntity();
			reply.setDate(feedback.getFeedbackTime());
			reply.setName("教练");
			reply.setText(feedback.getContent());
			reply.setMsgType(false);
			mDataArrays.add(reply);
		}
		mAdapter = new ChatMsgViewAdapter(this, mDataArrays);
		mListView.setAdapter(mAdapter);
	}

	private void initData() {
		feedback = new FeedBack(1,"2015-05-29 10:47","2015-05-29 11:00","111","2货");
	}

}
