/*
 * Adapts chat messages for a ListView, with two row layouts so the user's own messages and the
 * other side's replies are inflated separately. getItemViewType picks the layout per message,
 * which lets the list recycle a row only into a row of the same kind. getView fills time, name and
 * text into cached views.
 */
package com.landavik.jdriver.view.activity.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.ChatMsgEntity;

import java.util.List;

/**
 * 聊天列表：自己发的消息（getMsgType()为true）靠右，对方的回复靠左；每条显示时间、名字和内容。
 */
public class ChatMsgViewAdapter extends BaseAdapter {
	private static final int TYPE_OTHER = 0;	//对方的消息
	private static final int TYPE_MINE = 1;		//自己的消息
	private Context context;
	private List<ChatMsgEntity> chatList;

	public ChatMsgViewAdapter(Context context, List<ChatMsgEntity> chatList) {
		this.context = context;
		this.chatList = chatList;
	}

	@Override
	public int getCount() {
		return chatList.size();
	}

	@Override
	public Object getItem(int position) {
		return chatList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the number of distinct values getItemViewType returns (TYPE_OTHER and
		// TYPE_MINE), or recycled rows could come back with the wrong layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return chatList.get(position).getMsgType() ? TYPE_MINE : TYPE_OTHER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMsgEntity chat = chatList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			// The layout is chosen only on inflation. Recycled rows already have the right layout
			// because the list hands back only views of the same type.
			int layout = getItemViewType(position) == TYPE_MINE ? R.layout.item_chat_msg_right
					: R.layout.item_chat_msg_left;
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
			holder = new ViewHolder();
			holder.timeTxt = (TextView) convertView.findViewById(R.id.item_chat_msg_time);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.item_chat_msg_name);
			holder.contentTxt = (TextView) convertView.findViewById(R.id.item_chat_msg_text);
			// Storing the holder on the row lets later binds skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.timeTxt.setText(chat.getDate());
		holder.nameTxt.setText(chat.getName());
		holder.contentTxt.setText(chat.getText());
		return convertView;
	}

	class ViewHolder {
		TextView timeTxt;
		TextView nameTxt;
		TextView contentTxt;
	}
}
