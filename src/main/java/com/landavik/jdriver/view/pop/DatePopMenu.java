/*
 * A PopupWindow around a DatePicker from pop_date with OK and Cancel buttons. The picker's minimum
 * is the start of today, so earlier days can't be picked. OK formats the chosen date, sends it to
 * the handler given at construction and closes the popup, while Cancel only closes it.
 */
package com.landavik.jdriver.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.landavik.jdriver.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期的弹出菜单：从今天起选一天，确定后把日期（yyyy-MM-dd）以 what == 1、键 "date"
 * 发给调用者的Handler。
 */
public class DatePopMenu extends PopupWindow implements View.OnClickListener {
	private Handler handler;
	private DatePicker datePicker;

	public DatePopMenu(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		View view = LayoutInflater.from(context).inflate(R.layout.pop_date, null);
		datePicker = (DatePicker) view.findViewById(R.id.pop_date_picker);
		// 不能选今天之前的日期
		Calendar today = Calendar.getInstance();
		// Clearing the time fields sets the minimum to midnight, so today stays selectable at any
		// hour.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		datePicker.setMinDate(today.getTimeInMillis());
		view.findViewById(R.id.pop_date_ok).setOnClickListener(this);
		view.findViewById(R.id.pop_date_cancel).setOnClickListener(this);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Focusable, outside-touchable and a non-null background together let a tap outside or
		// Back close the popup.
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 在anchor下方弹出
	 */
	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_date_ok:
			// getMonth is zero-based, hence the +1: month index 0 and day 5 give "01" and "05".
			// Locale.US keeps the digits ASCII whatever the device locale.
			String date = String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
					datePicker.getMonth() + 1, datePicker.getDayOfMonth());
			// obtainMessage makes the message target this handler, so the handler passed in must
			// be non-null.
			Message msg = handler.obtainMessage(1);
			Bundle b = new Bundle();
			b.putString("date", date);
			msg.setData(b);
			handler.sendMessage(msg);
			dismiss();
			break;
		case R.id.pop_date_cancel:
			dismiss();
			break;
		}
	}
}
