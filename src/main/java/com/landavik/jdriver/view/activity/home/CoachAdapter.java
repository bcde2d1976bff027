/*
 * Feeds a list view with one row per Coach from the supplied list, inflating the coach_item layout
 * and filling its text fields, rating bar and a rounded network image. getView reuses a recycled
 * row when the list hands one back, taking the cached child views from that row's tag instead of
 * finding them again. The constructor keeps a reference to the caller's list, so getCount and
 * getView always read its current contents.
 */
package com.landavik.jdriver.view.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Coach;
import com.landavik.jdriver.network.InitVolley;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.view.CustomNetWorkImageView;

import java.util.ArrayList;

public class CoachAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Coach> coachList;
	private LayoutInflater inflater;

	/**
	 * An empty list gives a count of zero, so no rows are drawn.
	 */
	public CoachAdapter(Context context, ArrayList<Coach> coachList) {
		this.context = context;
		this.coachList = coachList;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return coachList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();
		// With no row to recycle, a fresh one is inflated, each child is looked up once, and the
		// holder is stored in the row's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.coach_item, null);
			holder.nameTxt = (TextView) convertView
					.findViewById(R.id.coach_item_name);
			holder.teachNumTxt = (TextView) convertView
					.findViewById(R.id.coach_item_teachnum);
			holder.scoreRating = (RatingBar) convertView
					.findViewById(R.id.coach_item_rating);
			holder.schoolTxt = (TextView) convertView
					.findViewById(R.id.coach_item_school);
			holder.priceTxt = (TextView) convertView
					.findViewById(R.id.coach_item_price);
			holder.oldPriceTxt = (TextView) convertView
					.findViewById(R.id.coach_item_oldprice);
			holder.areaTxt = (TextView) convertView
					.findViewById(R.id.coach_item_area);
			holder.serviceTxt = (TextView) convertView
					.findViewById(R.id.coach_item_service);
			holder.distanceTxt = (TextView) convertView
					.findViewById(R.id.coach_item_distance);
			holder.subjectTxt = (TextView) convertView
					.findViewById(R.id.coach_item_subject);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder stored when it was first inflated, so only
			// its contents are replaced below.
			holder = (ViewHolder) convertView.getTag();
		}
		Coach coach = coachList.get(position);
		holder.nameTxt.setText(coach.getName());
		holder.teachNumTxt.setText(coach.getTeachNum() + "人学过");
		holder.scoreRating.setRating(coach.getStar());
		holder.schoolTxt.setText(coach.getSchoolName());
		holder.priceTxt.setText(coach.getBookPrice() + "");
		// The distance is shown with a km suffix; for example, 3 is shown as "3km".
		holder.distanceTxt.setText(coach.getDistance() + "km");
		CustomNetWorkImageView img = (CustomNetWorkImageView) convertView
				.findViewById(R.id.coach_item_img);
		// Default and error images are both set before the URL, so the placeholder shows while the
		// image loads and stays if the load fails.
		img.setDefaultImageResId(R.drawable.coach_icon_default);
		img.setErrorImageResId(R.drawable.coach_icon_default);
		// The URL is the NetInterface.IMAGE prefix followed by the coach's icon path, fetched
		// through the shared Volley image loader.
		img.setRoundedImageUrl(NetInterface.IMAGE
				+ coach.getIconpath(), InitVolley.getInstance()
				.getImageLoader());
		holder.serviceTxt.setText(coach.getService());
		holder.areaTxt.setText(coach.getArea());
		holder.subjectTxt.setText(coach.getSubject());
		return convertView;
	}

	/**
	 * Holds one row's child views, kept in the row's tag so a recycled row skips the lookups.
	 */
	class ViewHolder {
		CustomNetWorkImageView iconImg;
		TextView nameTxt;
		TextView teachNumTxt;
		RatingBar scoreRating;
		TextView schoolTxt;
		TextView priceTxt;
		TextView distanceTxt;
		TextView oldPriceTxt;
		TextView areaTxt;
		TextView serviceTxt;
		TextView subjectTxt;
	}
}
