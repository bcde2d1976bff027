/*
 * Binds private-message summaries into list rows showing name, content and time. Name and content
 * fall back to string resources when null or empty, and time falls back to blank. Each row gets
 * its own click listener that opens the chat screen with an intent carrying no extras.
 */
package com.landavik.jdriver.view.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.CoachChat;

import java.util.ArrayList;

/**
 * 私信列表：每行显示教练名字、留言内容和时间（没有时显示“教练留言”“点击查看留言”），
 * 点击一行打开留言页。
 */
public class PrivateLetterAdpter extends BaseAdapter {
	private Context context;
	private ArrayList<CoachChat> coachChatList;

	public PrivateLetterAdpter(Context context, ArrayList<CoachChat> coachChatList) {
		this.context = context;
		this.coachChatList = coachChatList;
	}

	@Override
	public int getCount() {
		return coachChatList.size();
	}

	@Override
	public Object getItem(int position) {
		return coachChatList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_private_letter,
					parent, false);
			holder = new ViewHolder();
			holder.nameTxt = (TextView) convertView.findViewById(R.id.item_private_letter_title);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.item_private_letter_time);
			holder.contentTxt = (TextView) convertView.findViewById(R.id.item_private_letter_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CoachChat chat = coachChatList.get(position);
		// Null and empty are treated alike via isEmpty, so a blank name shows the default title
		// resource.
		holder.nameTxt.setText(isEmpty(chat.getName())
				? context.getString(R.string.views_private_letter_title) : chat.getName());
		holder.contentTxt.setText(isEmpty(chat.getContent())
				? context.getString(R.string.views_private_letter_hint) : chat.getContent());
		// Time is blanked rather than left unset, so a recycled row never shows the previous
		// entry's time.
		holder.timeTxt.setText(isEmpty(chat.getTime()) ? "" : chat.getTime());
		// 整行点击打开留言页（与NoticeAdapter一样由行自己处理点击）
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, PrivateLetterChatActivity.class));
			}
		});
		return convertView;
	}

	/**
	 * Null-or-empty test used for all three fields.
	 */
	private boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	class ViewHolder {
		TextView nameTxt;
		TextView timeTxt;
		TextView contentTxt;
	}
}
