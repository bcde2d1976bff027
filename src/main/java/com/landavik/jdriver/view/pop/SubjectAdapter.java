/*
 * Backs the list of subject names. Each row is inflated from item_subject only once, and its
 * TextView is cached in a ViewHolder tag, then filled with the string at that position. getItem
 * returns the plain String, and positions serve as item ids.
 */
package com.landavik.jdriver.view.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdriver.R;

import java.util.ArrayList;

/**
 * 预约时选择科目的列表：每行一个科目名称。
 */
public class SubjectAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> subjectList;

	public SubjectAdapter(Context context, ArrayList<String> subjectList) {
		this.context = context;
		this.subjectList = subjectList;
	}

	@Override
	public int getCount() {
		return subjectList.size();
	}

	@Override
	public Object getItem(int position) {
		return subjectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row must be inflated. A recycled row already holds its
		// holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_subject, parent, false);
			holder = new ViewHolder();
			holder.nameTxt = (TextView) convertView.findViewById(R.id.item_subject_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameTxt.setText(subjectList.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView nameTxt;
	}
}
