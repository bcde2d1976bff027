/*
 * Binds each Mall in the given list to a mall_item row showing its title and price, and reuses
 * recycled rows through a ViewHolder kept in the row's tag. The list is the activity's own
 * mallList, so items appended there show up after notifyDataSetChanged.
 */
package com.landavik.jdriver.view.activity.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Mall;

import java.util.ArrayList;

public class MallAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<Mall> mallList;

	public MallAdapter(Context context, ArrayList<Mall> mallList) {
		this.context = context;
		this.mallList = mallList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mallList.size();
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
		// This fresh holder is kept only when a row is inflated; a recycled row supplies its
		// stored holder instead.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mall_item, null);
			holder.iconImg = (ImageView) convertView
					.findViewById(R.id.mall_item_img);
			holder.titleTxt = (TextView) convertView
					.findViewById(R.id.mall_item_title);
			holder.contentTxt = (TextView) convertView
					.findViewById(R.id.mall_item_content);
			holder.buyBtn = (Button) convertView.findViewById(R.id.mall_item_buy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleTxt.setText(mallList.get(position).getTitle());
		// The price is shown followed by the currency label text.
		holder.contentTxt.setText(mallList.get(position).getPrice() + "哈哈币");
		// The buy button only shows a toast, and a new listener replaces the old one each time a
		// row is bound.
		holder.buyBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Toast.makeText(context, "商城系统即将开放，敬请期待", Toast.LENGTH_LONG).show();
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iconImg;
		TextView titleTxt;
		TextView contentTxt;
		Button buyBtn;
	}
}
