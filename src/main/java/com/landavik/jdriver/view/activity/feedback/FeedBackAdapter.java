/*
 * Binds a list of FeedBack items to rows of the feedback_item layout, showing each item's title
 * and time plus a number and a status that depend on whether the item has reply content. Row views
 * are recycled, with their TextViews kept in a ViewHolder stored in the view's tag.
 */
package com.landavik.jdriver.view.activity.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.FeedBack;

import java.util.ArrayList;

public class FeedBackAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<FeedBack> feedbackList;
	private LayoutInflater inflater;

	public FeedBackAdapter(Context context, ArrayList<FeedBack> feedbackList) {
		this.context = context;
		this.feedbackList = feedbackList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The list is the object the caller passed in, so items the caller adds to it show up
		// after notifyDataSetChanged.
		return feedbackList.size();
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
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.feedback_item, null);
			holder.titleTxt = (TextView) convertView.findViewById(R.id.feedback_item_title);
			holder.numTxt = (TextView) convertView.findViewById(R.id.feedback_item_num);
			holder.stateTxt = (TextView) convertView.findViewById(R.id.feedback_item_state);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.feedback_item_time);
			// Storing the holder lets a recycled convertView skip the findViewById lookups in the
			// else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleTxt.setText(feedbackList.get(position).getTitle());
		holder.timeTxt.setText(feedbackList.get(position).getTime());
		// An empty content string marks feedback with no reply yet, which shows 1 and
		// "processing". Any other content, including null because "".equals(null) is false, shows
		// 2 and "processed".
		if("".equals(feedbackList.get(position).getContent())){
			holder.numTxt.setText("1");
			holder.stateTxt.setText("处理中");
		}else{
			holder.numTxt.setText("2");
			holder.stateTxt.setText("已处理");
		}
		return convertView;
	}

	class ViewHolder {
		TextView titleTxt;
		TextView numTxt;
		TextView stateTxt;
		TextView timeTxt;
	}

}
