/*
 * Adapts a list of CoachDate slots to grid cells that show the date, subject, price and booking
 * counts. Each getView call inflates a fresh choose_date_item cell and styles it by the slot's
 * state. getItem and getItemId both return the position, so callers look up slots in their own
 * list.
 */
package com.landavik.jdriver.view.activity.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.CoachDate;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class DateGridAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater; // 视图容器
	/**
	 * Held by reference, so getCount reports the list's current size.
	 */
	private ArrayList<CoachDate> coachDateList;
	public DateGridAdapter(Context context,
			ArrayList<CoachDate> coachDateList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.coachDateList = coachDateList;
	}

	public int getCount() {
		return coachDateList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	int nextInt;
	
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is not used. Every cell is built anew, so no styling from another slot
		// carries over.
		final View view = inflater.inflate(R.layout.choose_date_item, null);
		TextView dateTxt = (TextView) view.findViewById(R.id.popup_item_time);
		TextView subjectTxt = (TextView) view.findViewById(R.id.popup_item_subject);
		// Shows the first five characters of the date string; a date shorter than five characters
		// throws.
		dateTxt.setText(coachDateList.get(position).getDate().substring(0, 5));
		TextView priceTxt = (TextView) view.findViewById(R.id.popup_item_price);
		TextView hasNumTxt = (TextView) view.findViewById(R.id.popup_item_has);
		TextView canNumTxt = (TextView) view.findViewById(R.id.popup_item_can);
		int status = coachDateList.get(position).getState();
		subjectTxt.setText(coachDateList.get(position).getSubject());
		// State 1 is bookable and shows the booked and total counts. States 2, 3 and 4 grey the
		// cell, replace the subject with a reason and hide the price. Any other state keeps the
		// layout's background and shows the subject and price but no counts.
		if (status == 1) {
			view.setBackgroundResource(R.drawable.item_back_defaule);
			hasNumTxt.setText("已约"+coachDateList.get(position).getHasNum()+"人");
			canNumTxt.setText("可约"+coachDateList.get(position).getAllNum()+"人");
		} else if (status == 2) {
			view.setBackgroundResource(R.drawable.item_back_gray);
			subjectTxt.setText("教练已被\n别人预约");
			priceTxt.setVisibility(View.GONE);
		} else if (status == 3) {
			view.setBackgroundResource(R.drawable.item_back_gray);
			subjectTxt.setText("时间已过");
			priceTxt.setVisibility(View.GONE);
		}else if (status == 4) {
			view.setBackgroundResource(R.drawable.item_back_gray);
			subjectTxt.setText("教练定休");
			priceTxt.setVisibility(View.GONE);
		}

		SpannableStringBuilder builderPrice = new SpannableStringBuilder(""
				+ coachDateList.get(position).getPrice() + "元");
		ForegroundColorSpan redSpanPrice = new ForegroundColorSpan(
				Color.rgb(255, 46, 46));
		// The red span stops one character short, so only the number is red and the trailing 元
		// keeps the default colour. For example, a price of 120 gives "120元", with the span
		// covering indexes 0 to 2.
		builderPrice.setSpan(redSpanPrice, 0, builderPrice.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceTxt.setText(builderPrice);
		return view;
	}

}
