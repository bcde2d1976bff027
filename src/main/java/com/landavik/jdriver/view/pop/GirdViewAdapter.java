/*
 * Backs a GridView of booking time slots. Each cell is inflated from item_gird_view only once, and
 * its TextView is cached in a ViewHolder stored as the view's tag, so recycled cells skip
 * findViewById. Each cell shows getDate() of the CoachDate at its position. Item ids are just
 * positions, so an id belongs to a position rather than to a slot.
 */
package com.landavik.jdriver.view.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.CoachDate;

import java.util.ArrayList;

/**
 * 一键约车的时段表格：每格显示一个时段（如 08:00-09:00）。
 */
public class GirdViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference rather than copied, so the caller's later changes to the list appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<CoachDate> coachDateList;

	public GirdViewAdapter(Context context, ArrayList<CoachDate> coachDateList) {
		this.context = context;
		this.coachDateList = coachDateList;
	}

	@Override
	public int getCount() {
		return coachDateList.size();
	}

	@Override
	public Object getItem(int position) {
		return coachDateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled cell to reuse. Otherwise the view came
		// from this adapter and already carries the holder tag set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gird_view, parent, false);
			holder = new ViewHolder();
			holder.timeTxt = (TextView) convertView.findViewById(R.id.item_gird_view_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.timeTxt.setText(coachDateList.get(position).getDate());
		return convertView;
	}

	class ViewHolder {
		TextView timeTxt;
	}
}
