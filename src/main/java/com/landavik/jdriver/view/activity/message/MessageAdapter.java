/*
 * Binds Message entries to list rows showing title and content, caching both TextViews in a holder
 * kept as the row's tag. The adapter sets no click listeners of its own.
 */
package com.landavik.jdriver.view.activity.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Message;

import java.util.ArrayList;

/**
 * 消息列表：每行显示标题和内容（点击由列表的OnItemClickListener处理）。
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Message> messageList;

	public MessageAdapter(Context context, ArrayList<Message> messageList) {
		this.context = context;
		this.messageList = messageList;
	}

	@Override
	public int getCount() {
		return messageList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
			holder = new ViewHolder();
			holder.titleTxt = (TextView) convertView.findViewById(R.id.item_message_title);
			holder.contentTxt = (TextView) convertView.findViewById(R.id.item_message_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both fields are read from the live list at bind time, so list edits appear after
		// notifyDataSetChanged.
		holder.titleTxt.setText(messageList.get(position).getTitle());
		holder.contentTxt.setText(messageList.get(position).getContent());
		return convertView;
	}

	class ViewHolder {
		TextView titleTxt;
		TextView contentTxt;
	}
}
