/*
 * Binds a list of Area entries to item views, each showing just the area name. Recycled views
 * reuse a cached TextView through a holder kept as the view's tag.
 */
package com.landavik.jdriver.view.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Area;

import java.util.ArrayList;

/**
 * 城市下的区县表格：每格一个区县名称。
 */
public class AreaAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Area> areaList;

	public AreaAdapter(Context context, ArrayList<Area> areaList) {
		this.context = context;
		this.areaList = areaList;
	}

	@Override
	public int getCount() {
		return areaList.size();
	}

	@Override
	public Object getItem(int position) {
		return areaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_area, parent, false);
			holder = new ViewHolder();
			holder.nameTxt = (TextView) convertView.findViewById(R.id.item_area_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list is read at bind time, so changes to it appear after notifyDataSetChanged.
		holder.nameTxt.setText(areaList.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView nameTxt;
	}
}
