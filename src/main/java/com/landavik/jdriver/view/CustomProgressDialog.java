/*
 * Builds a loading dialog entirely in code: a vertical box with a rounded dark background holding
 * a spinner and an optional text line. The window's own background is transparent so that only the
 * rounded box shows. createDialog is the only way to get one, and setMessage returns the dialog so
 * calls can be chained.
 */
package com.landavik.jdriver.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈和一行提示文字（没有提示时只转圈）。触摸外部不会关闭。
 */
public class CustomProgressDialog extends Dialog {
	private TextView messageTxt;

	private CustomProgressDialog(Context context) {
		super(context);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = dp(context, 20);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(dp(context, 8));
		root.setBackground(bg);
		root.addView(new ProgressBar(context));
		messageTxt = new TextView(context);
		messageTxt.setTextColor(Color.WHITE);
		messageTxt.setPadding(0, dp(context, 10), 0, 0);
		messageTxt.setVisibility(View.GONE);
		root.addView(messageTxt);
		setContentView(root);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(false);
	}

	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}

	/**
	 * 设置提示文字
	 */
	public CustomProgressDialog setMessage(String message) {
		messageTxt.setText(message);
		// setText runs even for null, so an earlier message is cleared rather than just hidden.
		messageTxt.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
		return this;
	}
}
