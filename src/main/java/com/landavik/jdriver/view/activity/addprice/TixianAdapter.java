/*
 * Binds a Tixian list to tixian_item rows, showing time, price and a state label in each row. Row
 * views are reused through a ViewHolder stored as the view tag.
 */
package com.landavik.jdriver.view.activity.addprice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Tixian;

import java.util.ArrayList;

public class TixianAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Tixian> tixianList;
	
	/**
	 * The list is held by reference, so pages the caller appends show after notifyDataSetChanged
	 * without a new adapter.
	 */
	public TixianAdapter(Context context,ArrayList<Tixian> tixianList) {
        super();
        this.context = context;
        this.tixianList = tixianList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
		return tixianList.size();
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
		ViewHolder holder=new ViewHolder();
		
        // A row is inflated and its three text views looked up only when no recycled view is
        // given; otherwise the stored ViewHolder is taken from the tag.
        if(convertView==null){
            convertView=LayoutInflater.from(this.context).inflate(R.layout.tixian_item,null);
            holder.timeTxt=(TextView) convertView.findViewById(R.id.tixian_time);
            holder.priceTxt=(TextView) convertView.findViewById(R.id.tixian_price);
            holder.stateTxt=(TextView) convertView.findViewById(R.id.tixian_state);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        Tixian t = this.tixianList.get(position);
        holder.timeTxt.setText(t.getTime());
        // Only the state codes 0, 10, 11, 20 and 21 map to a label. Any other code sets no text,
        // so the state view keeps whatever text it already had.
        switch (t.getState()) {
		case 0:
			holder.stateTxt.setText("待处理");
			break;
		case 10:
			holder.stateTxt.setText("审核未通过");
			break;
		case 11:
			holder.stateTxt.setText("审核通过，待处理");
			break;
		case 20:
			holder.stateTxt.setText("未通过");
			break;
		case 21:
			holder.stateTxt.setText("处理完成");
			break;

		default:
			break;
		}
        // The price is shown as its string form followed by the 元 suffix.
        holder.priceTxt.setText(t.getPrice() + "元");

        return convertView;
	}
	
	class ViewHolder {
    	TextView timeTxt;
    	TextView priceTxt;
    	TextView stateTxt;
    }
	
}
