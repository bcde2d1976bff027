/*
 * Holds a RelativeLayout whose setTitle looks up the child view titlebar_tv on each call and
 * writes the given text into it, so the title view must already be inflated inside the bar.
 */
package com.landavik.jdriver;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar that the layouts include (layout titlebar, id titlebar).
 */
public class ActionTitlebar extends RelativeLayout {

	public ActionTitlebar(Context context) {
		super(context);
	}

	/**
	 * The two-argument constructor is the one the framework calls when the bar is inflated from a
	 * layout file.
	 */
	public ActionTitlebar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionTitlebar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		TextView titleTxt = (TextView) findViewById(R.id.titlebar_tv);
		// When no titlebar_tv child is found, the title is dropped and nothing is thrown.
		if (titleTxt != null) {
			titleTxt.setText(title);
		}
	}
}
