/*
 * Binds a list of Review objects to item_review rows, reusing row views through a ViewHolder
 * stored as each row's tag. getCount and getView read the caller's list on every call, so the rows
 * follow whatever the list holds when the view refreshes.
 */
package com.landavik.jdriver.view.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Review;

import java.util.ArrayList;

/**
 * 教练的评价列表：每行显示星级、时间和评价内容。列表归调用者所有，追加后notifyDataSetChanged即可。
 */
public class ReviewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Review> reviewList;

	public ReviewAdapter(Context context, ArrayList<Review> reviewList) {
		this.context = context;
		this.reviewList = reviewList;
	}

	@Override
	public int getCount() {
		return reviewList.size();
	}

	@Override
	public Object getItem(int position) {
		return reviewList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when items are inserted before a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its three views looked up once. A recycled row takes the
		// holder from its tag, so every row given back here must have come from this method.
		if (convertView == null) {
			// Passing parent with false applies the row's layout params without attaching it,
			// which the list does itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_review, parent, false);
			holder = new ViewHolder();
			holder.starRating = (RatingBar) convertView.findViewById(R.id.item_review_star);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.item_review_time);
			holder.contentTxt = (TextView) convertView.findViewById(R.id.item_review_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Review review = reviewList.get(position);
		// Every field is set on each call, because a recycled row still holds the previous
		// review's values.
		holder.starRating.setRating(review.getStar());
		holder.timeTxt.setText(review.getTime());
		holder.contentTxt.setText(review.getContent());
		return convertView;
	}

	class ViewHolder {
		RatingBar starRating;
		TextView timeTxt;
		TextView contentTxt;
	}
}
