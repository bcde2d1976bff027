/*
 * Binds category names to rows and shows the row whose index equals currentType in orange bold,
 * the rest in dark grey normal type. The chosen index is fixed at construction; the adapter itself
 * offers no way to change it.
 */
package com.landavik.jdriver.view.activity.order;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdriver.R;

import java.util.ArrayList;

/**
 * 订单分类列表（全部、e学车……）：当前选中的分类以橙色粗体显示。
 */
public class ClassAdapter extends BaseAdapter {
	private static final int CHOSEN_COLOR = 0xFFF19228;
	private static final int NORMAL_COLOR = 0xFF333333;
	private Context context;
	private ArrayList<String> nameList;
	/**
	 * Compared with the row position; an index outside the list leaves every row unselected.
	 */
	private int currentType;	//选中的分类下标

	public ClassAdapter(Context context, ArrayList<String> nameList, int currentType) {
		this.context = context;
		this.nameList = nameList;
		this.currentType = currentType;
	}

	@Override
	public int getCount() {
		return nameList.size();
	}

	@Override
	public Object getItem(int position) {
		return nameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_class, parent, false);
			holder = new ViewHolder();
			holder.nameTxt = (TextView) convertView.findViewById(R.id.item_class_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameTxt.setText(nameList.get(position));
		// Colour, weight and selected state are set both ways on every bind, so a recycled row
		// never keeps the previous row's highlight.
		boolean chosen = position == currentType;
		holder.nameTxt.setTextColor(chosen ? CHOSEN_COLOR : NORMAL_COLOR);
		holder.nameTxt.setTypeface(null, chosen ? Typeface.BOLD : Typeface.NORMAL);
		// Also marks the view as selected, for any state-based drawables on it.
		holder.nameTxt.setSelected(chosen);
		return convertView;
	}

	class ViewHolder {
		TextView nameTxt;
	}
}
