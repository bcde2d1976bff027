/*
 * Binds notices to message_item rows in one of two modes fixed at construction. In view mode a tap
 * opens MessageActivity with the tapped Message. In delete mode each row shows a choice icon, and
 * a tap toggles that row's selection, recording it in chooseMap by row position and in deleteList
 * by Message. After each toggle the whole deleteList is sent to the given handler as message 1
 * under "messaegList", which NoticeListActivity reads to count and later delete the selection.
 */
package com.landavik.jdriver.view.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Message;
import com.landavik.jdriver.util.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息列表适配器
 */
public class NoticeAdapter extends BaseAdapter {
	private Context context;															//上下文
	private LayoutInflater inflater;													//布局填充器
	private ArrayList<Message> messageList;												//消息列表
	/**
	 * To switch modes, the activity builds a new adapter rather than changing this flag.
	 */
	private boolean delete;																//是否为删除状态，true：为删除状态，false为非删除状态
	private ArrayList<Message> deleteList=new ArrayList<Message>();						//删除的消息列表
	/**
	 * Keys are row positions, so a selection is tied to an index in messageList, not to the
	 * Message itself.
	 */
	private HashMap<Integer, Boolean> chooseMap=new HashMap<Integer, Boolean>();        //保存消息选中的Hash
	private Handler handler;

	public NoticeAdapter(Context context, ArrayList<Message> messageList,boolean delete,Handler handler) {
		this.context = context;
		this.messageList = messageList;
		this.delete=delete;
		this.handler=handler;
		deleteList=new ArrayList<Message>();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return messageList.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.message_item, null);
			holder.chooseImg=(ImageView) convertView.findViewById(R.id.message_item_choose);
			holder.iconImg = (ImageView) convertView
					.findViewById(R.id.message_item_img);
			holder.titleTxt = (TextView) convertView
					.findViewById(R.id.message_item_title);
			holder.contentTxt = (TextView) convertView
					.findViewById(R.id.message_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Captured as final so the click listener can change this row's icon directly without
		// rebinding.
		final ImageView img=holder.chooseImg;
		holder.titleTxt.setText(messageList.get(position).getTitle());
		holder.contentTxt.setText(messageList.get(position).getContent());
		if (delete) {//删除状态才弹出选项
			holder.chooseImg.setVisibility(View.VISIBLE);
			// Shows the pressed icon only when the position has an entry whose value is true; a
			// missing or false entry shows the default icon.
			if (chooseMap.containsKey(position)&&(!chooseMap.containsKey(position)||chooseMap.get(position))) {//已选中的消息显示选中图标
				holder.chooseImg.setImageResource(R.drawable.delete_press);//状态为true的是选中状态
			}else{//如果选中状态为false或无该key时置为默认情况
				holder.chooseImg.setImageResource(R.drawable.delete_default);
			}
		}else {//如果是正常查看消息状态将选项至为隐藏
			holder.chooseImg.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (delete) {//删除状态是点击消息进入选中未选中状态
					// Deselecting stores false rather than removing the key, so the row still
					// reads as unselected on the next bind.
					if (chooseMap.containsKey(position)&&(!chooseMap.containsKey(position)||chooseMap.get(position))) {
						img.setImageResource(R.drawable.delete_default);
						chooseMap.put(position, false);
						deleteList.remove(messageList.get(position));
						// The key "messaegList" must match the one the receiving handler reads.
						MessageUtil.sendMessage(handler, 1, "messaegList", deleteList);
					}else {
						img.setImageResource(R.drawable.delete_press);
						chooseMap.put(position, true);
						deleteList.add(messageList.get(position));
						MessageUtil.sendMessage(handler, 1, "messaegList", deleteList);
					}
				}else {//正常状态是点击消息查看详情
					// View mode passes the Message under "message", the key MessageActivity reads.
					Bundle b=new Bundle();
					b.putSerializable("message", messageList.get(position));
					Intent intent=new Intent(context,MessageActivity.class);
					intent.putExtras(b);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView chooseImg;
		ImageView iconImg;
		TextView titleTxt;
		TextView contentTxt;
	}
}
