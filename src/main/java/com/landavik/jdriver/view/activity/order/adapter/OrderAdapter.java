/*
 * Backs an order history list in which each order is drawn with one of two layouts, chosen by its
 * order type. getItemViewType maps type 0 to the driver layout and every other type to the shared
 * study layout. getView inflates that layout only when no recycled row is given and keeps the
 * row's text views in a holder stored as the view's tag. The two layouts read different time
 * fields and decode the state code with different tables. getItem and getItemId both return the
 * position.
 */
package com.landavik.jdriver.view.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Order;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Order> orderList;// 我的订单
	private LayoutInflater inflater;

	/**
	 * Set at the start of every getView call; no other shown method reads it.
	 */
	private int currentType;
	/**
	 * Three view types are declared even though types 1 and 2 share study_order_item. The list
	 * therefore recycles them in separate pools, and a recycled view always carries the holder
	 * class its branch expects.
	 */
	private final int TYPE_COUNT = 3;
	private final int eDriver_TYPE = 0;
	private final int eStudy_TYPE = 1;
	private final int eAccompany_TYPE = 2;

	public OrderAdapter(Context context, ArrayList<Order> orderList) {
		super();
		this.context = context;
		this.orderList = orderList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return orderList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	public int getItemViewType(int position) {
		// Order type 0 maps to eDriver_TYPE, 1 maps to eStudy_TYPE, and any other value, negatives
		// included, maps to eAccompany_TYPE.
		int type = orderList.get(position).getOrderType() == 0 ? eDriver_TYPE
				: orderList.get(position).getOrderType() == 1 ? eStudy_TYPE
						: eAccompany_TYPE;
		return type;
	}

	public View getView(int postion, View convertView, ViewGroup container) {
		// currentType is a field, so getView must read it right after computing it.
		currentType = getItemViewType(postion);
		if (currentType == eDriver_TYPE) {
			// get first item view
			EdriverViewHolder edriverViewHolder;
			View firstItemView = convertView;
			// A null convertView means no recycled row of this type is available, so the layout is
			// inflated and its views are looked up once; recycled rows reuse the holder from their
			// tag.
			if (firstItemView == null) {
				System.out.println("firstItemView==null ");
				firstItemView = LayoutInflater.from(context).inflate(
						R.layout.home_driver_order_item, null);
				edriverViewHolder = new EdriverViewHolder();
				edriverViewHolder.orderidTxt = (TextView) firstItemView
						.findViewById(R.id.order_orderid);
				edriverViewHolder.subjectTxt = (TextView) firstItemView
						.findViewById(R.id.history_order_subject);
				edriverViewHolder.dateTxt = (TextView) firstItemView
						.findViewById(R.id.history_order_date);
				edriverViewHolder.priceTxt = (TextView) firstItemView
						.findViewById(R.id.history_order_price);
				edriverViewHolder.nameTxt = (TextView) firstItemView
						.findViewById(R.id.history_order_coachname);
				edriverViewHolder.stateTxt = (TextView) firstItemView
						.findViewById(R.id.history_order_state);
				firstItemView.setTag(edriverViewHolder);
			} else {
				edriverViewHolder = (EdriverViewHolder) firstItemView.getTag();
			}

			final Order order = orderList.get(postion);
			edriverViewHolder.orderidTxt.setText("订单号：" + order.getOrderId());
			edriverViewHolder.subjectTxt.setText(order.getSubject());
			// Takes characters 5 to 9 of the order's time string (the substring end is exclusive)
			// and follows them with the date; a time shorter than ten characters throws.
			edriverViewHolder.dateTxt.setText(order.getTime().substring(5, 10)+"  "+order.getDate());
			edriverViewHolder.priceTxt.setText(order.getPrice()+"元");
			edriverViewHolder.nameTxt.setText(order.getCoachName());
			// State codes mean different things per type. For example, 2 means cancelled here but
			// accepted for study and accompany orders. Codes not listed show no state.
			switch (order.getState()) {
			case 0:
				edriverViewHolder.stateTxt.setText("待抢单");
				break;
			case 1:
				edriverViewHolder.stateTxt.setText("未接单");
				break;
			case 2:
				edriverViewHolder.stateTxt.setText( "已销单");
				break;
			case 3:
				edriverViewHolder.stateTxt.setText("待支付");
				break;
			case 4:
				edriverViewHolder.stateTxt.setText("已拒单");
				break;
			case 5:
				edriverViewHolder.stateTxt.setText( "正在服务");
				break;
			case 6:
				edriverViewHolder.stateTxt.setText( "未评价");
				break;
			case 7:
				edriverViewHolder.stateTxt.setText( "已支付");
				break;
			case 8:
				edriverViewHolder.stateTxt.setText( "已评价");
				break;
			case 9:
				edriverViewHolder.stateTxt.setText( "申请销单");
				break;
			case 11:
				edriverViewHolder.stateTxt.setText( "申请退款中");
				break;
			default:
				edriverViewHolder.stateTxt.setText("");
				break;
			}

			return firstItemView;
		} else {
			// get second item view
			View secondItemView = convertView;
			EstudyViewHolder estudyViewHolder;
			// Same holder pattern as the driver branch, but with study_order_item and
			// EstudyViewHolder.
			if (secondItemView == null) {
				secondItemView = LayoutInflater.from(context).inflate(
						R.layout.study_order_item, null);
				estudyViewHolder = new EstudyViewHolder();
				estudyViewHolder.titleTxt = (TextView) secondItemView
						.findViewById(R.id.study_order_title);
				estudyViewHolder.carTxt = (TextView) secondItemView
						.findViewById(R.id.history_order_car);
				estudyViewHolder.dateTxt = (TextView) secondItemView
						.findViewById(R.id.history_order_date);
				estudyViewHolder.priceTxt = (TextView) secondItemView
						.findViewById(R.id.history_order_price);
				estudyViewHolder.nameTxt = (TextView) secondItemView
						.findViewById(R.id.history_order_coachname);
				estudyViewHolder.stateTxt = (TextView) secondItemView
						.findViewById(R.id.history_order_state);
				secondItemView.setTag(estudyViewHolder);
			} else {
				estudyViewHolder = (EstudyViewHolder) secondItemView.getTag();
			}
			// Study and accompany orders share this layout and differ only in the title text set
			// here.
			if(currentType == eStudy_TYPE){
				estudyViewHolder.titleTxt.setText("e陪练");
			}else{
				estudyViewHolder.titleTxt.setText("e陪驾");
			}

			Order order = orderList.get(postion);
			// Unlike the driver row, the date prefix comes from getBookingTime, again from
			// characters 5 to 9.
			estudyViewHolder.dateTxt.setText(order.getBookingTime().substring(5, 10)+"  "+order.getDate());
			estudyViewHolder.priceTxt.setText(order.getPrice()+"元");
			estudyViewHolder.nameTxt.setText(order.getCoachName());
			estudyViewHolder.carTxt.setText(order.getCar());
			// Study and accompany orders share this one table. Codes 8 and 9, which have driver
			// meanings, are not listed here.
			switch (order.getState()) {
			case 0:
				estudyViewHolder.stateTxt.setText("待抢单");
				break;
			case 1:
				estudyViewHolder.stateTxt.setText( "抢单中");
				break;
			case 2:
				estudyViewHolder.stateTxt.setText( "已接单");
				break;
			case 3:
				estudyViewHolder.stateTxt.setText( "已确认");
				break;
			case 4:
				estudyViewHolder.stateTxt.setText( "已到达");
				break;
			case 5:
				estudyViewHolder.stateTxt.setText( "已结束");
				break;
			case 6:
				estudyViewHolder.stateTxt.setText( "已支付");
				break;
			case 7:
				estudyViewHolder.stateTxt.setText( "已评价");
				break;
			case 11:
				estudyViewHolder.stateTxt.setText( "申请退款中");
				break;
			default:
				estudyViewHolder.stateTxt.setText("");
				break;
			}
			return secondItemView;
		}
	}

	/**
	 * Caches the six text views of home_driver_order_item so that a recycled driver row skips
	 * findViewById.
	 */
	class EdriverViewHolder {
		// order_orderid history_order_subject history_order_date
		// history_order_price history_order_coachname history_order_state
		TextView orderidTxt, subjectTxt, dateTxt, priceTxt, nameTxt,
				stateTxt;

	}

	/**
	 * Caches the text views of study_order_item, including the title that tells study rows from
	 * accompany rows.
	 */
	class EstudyViewHolder {
		// history_order_car history_order_date
		// history_order_price history_order_coachname history_order_state
		TextView carTxt, dateTxt, priceTxt, nameTxt, stateTxt,
				titleTxt;

	}

}
