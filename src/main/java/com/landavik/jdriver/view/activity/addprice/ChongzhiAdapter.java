/*
 * Feeds a list of top-up records to a list view, one row per record showing channel, amount with a
 * yuan suffix, order number and time. Rows are recycled with a holder kept in each view's tag, so
 * the four text views are looked up only when a row is first inflated.
 */
package com.landavik.jdriver.view.activity.addprice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Chongzhi;

import java.util.ArrayList;

public class ChongzhiAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied; after its contents change, notifyDataSetChanged must be
	 * called so that getCount and getView see the new size.
	 */
	private ArrayList<Chongzhi> chongzhiList;

	public ChongzhiAdapter(Context context, ArrayList<Chongzhi> chongzhiList) {
		this.context = context;
		this.chongzhiList = chongzhiList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Assumes the list is non-null; an empty list shows no rows.
		return chongzhiList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// On a recycled view this new holder is replaced by the one stored in its tag.
		ViewHolder holder = new ViewHolder();
		
		if (convertView == null) {
			convertView =  LayoutInflater.from(context).inflate(R.layout.chongzhi_item,
					null);
			holder.channelTxt = (TextView) convertView.findViewById(R.id.chongzhi_item_title);
			holder.priceTxt = (TextView) convertView.findViewById(R.id.chongzhi_item_price);
			holder.orderIdTxt = (TextView) convertView.findViewById(R.id.chongzhi_item_order_number);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.chongzhi_item_time);
			// Storing the holder in the tag is what lets the else branch skip the findViewById
			// calls when the list hands back a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on every call, recycled rows included, so no text from a previously
		// shown record is left behind.
		Chongzhi chongzhi = chongzhiList.get(position);
		holder.channelTxt.setText(chongzhi.getChannel());
		// For a price of 50 this shows "50元"; the next line shows "订单号：" followed by the id.
		holder.priceTxt.setText(chongzhi.getPrice() + "元");
		holder.orderIdTxt.setText("订单号：" +chongzhi.getOrderId());
		holder.timeTxt.setText(chongzhi.getTime());
		return convertView;
	}

	class ViewHolder {
		TextView channelTxt, priceTxt, orderIdTxt, timeTxt;
	}
}
