/*
 * Binds each CoachReview in the given list to a coachreview_item row showing its date, coach name
 * and remark, plus a rounded avatar that Volley's shared ImageLoader fetches from
 * NetInterface.IMAGE followed by the review's picture path. Rows are reused through a ViewHolder
 * stored as the view tag. The list is kept by reference, so a caller that appends to it and calls
 * notifyDataSetChanged gets the new rows shown.
 */
package com.landavik.jdriver.view.activity.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.CoachReview;
import com.landavik.jdriver.network.InitVolley;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.view.CustomNetWorkImageView;

import java.util.ArrayList;

public class CoachReviewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CoachReview> reviewList;
	
	public CoachReviewAdapter(Context context, ArrayList<CoachReview> reviewList) {
		super();
		this.context = context;
		this.reviewList = reviewList;
	}

	@Override
	public int getCount() {
		return reviewList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself rather than the CoachReview stored at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call, but it is replaced by the tagged one when a
		// recycled row is passed in.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			// Inflation and view lookups happen only for new rows; recycled rows reuse the holder
			// saved by setTag.
			convertView = LayoutInflater.from(context).inflate(R.layout.coachreview_item, null); 
			holder.timeTxt = (TextView) convertView.findViewById(R.id.review_item_time);
			holder.contentTxt = (TextView) convertView.findViewById(R.id.review_item_content);
			holder.coachNameTxt = (TextView) convertView.findViewById(R.id.review_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CoachReview coachReview = reviewList.get(position);
		holder.timeTxt.setText(coachReview.getDate());
		holder.coachNameTxt.setText(coachReview.getCoachName());
		holder.contentTxt.setText(coachReview.getRemark());
		// The avatar view is looked up on every bind rather than cached in the holder; default and
		// error images are set before the URL, so a recycled row shows the default icon until its
		// own image loads.
		CustomNetWorkImageView img = (CustomNetWorkImageView) convertView.findViewById(R.id.review_item_coach_img);
		img.setDefaultImageResId(R.drawable.coach_icon_default);
	    img.setErrorImageResId(R.drawable.coach_icon_default);
	    img.setRoundedImageUrl(NetInterface.IMAGE + coachReview.getPic(), InitVolley.getInstance().getImageLoader());
		return convertView;
	}
	
	class ViewHolder {
		TextView timeTxt;
		NetworkImageView coachImg;
		TextView coachNameTxt;
		TextView contentTxt;
	}
}
