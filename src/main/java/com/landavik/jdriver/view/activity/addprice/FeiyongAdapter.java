/*
 * Binds a PriceDetail list to feiyong_item rows, showing time, subject, coach and price in each
 * row.
 */
package com.landavik.jdriver.view.activity.addprice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.PriceDetail;

import java.util.ArrayList;

public class FeiyongAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<PriceDetail> feiyongList;
	
	/**
	 * Keeps the list reference the caller passes in, so rows the caller appends appear after
	 * notifyDataSetChanged without a new adapter.
	 */
	public FeiyongAdapter(Context context,ArrayList<PriceDetail> feiyongList) {
        super();
        this.context = context;
        this.feiyongList = feiyongList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
		// The row count follows the shared list's size, so it grows as pages are appended to it.
		return feiyongList.size();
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
		
        // A row is inflated only when no recycled view is given. A recycled view brings its
        // ViewHolder back through the tag, so findViewById runs once per row view.
        if(convertView==null){
            convertView=LayoutInflater.from(this.context).inflate(R.layout.feiyong_item,null);
            holder.timeTxt=(TextView) convertView.findViewById(R.id.feiyong_time);
            holder.priceTxt=(TextView) convertView.findViewById(R.id.feiyong_price);
            holder.coachxt=(TextView) convertView.findViewById(R.id.feiyong_coach);
            holder.subjectTxt=(TextView) convertView.findViewById(R.id.feiyong_subject);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        PriceDetail p = this.feiyongList.get(position);
        holder.timeTxt.setText(p.getTime());
        holder.subjectTxt.setText(p.getSubject());
        holder.coachxt.setText(p.getCoach());
        // The price is shown as its string form followed by the 元 suffix.
        holder.priceTxt.setText(p.getPrice() + "元");

        return convertView;
	}
	
	class ViewHolder {
    	TextView timeTxt;
    	TextView priceTxt;
    	TextView coachxt;
    	TextView subjectTxt;
    }
	
}
