/*
 * A Dialog whose content is inflated from dialog_nifty and set up through chained calls before
 * show. The constructor keeps the title, divider, message and button views. The setContentView
 * override records the current content view so show can play the chosen Effectstype on it for
 * DURATION milliseconds, and onStart sizes the window each time the dialog starts.
 */
package com.landavik.jdriver.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.landavik.jdriver.R;

/**
 * 提示对话框：标题、分割线、内容、两个按钮，弹出时播放所选的动画效果。
 * The with/set methods return the builder so the calls can be chained; a title or button shows
 * only once its text is given. setContentView(View) replaces the whole content (LoginActivity).
 */
public class NiftyDialogBuilder extends Dialog {
	private static final int DURATION = 700;	//动画时长，毫秒

	private View contentRoot;
	private TextView titleTxt;
	private View dividerView;
	private TextView messageTxt;
	private Button button1;
	private Button button2;
	private Effectstype effect;

	public NiftyDialogBuilder(Context context, int theme) {
		super(context, theme);
		// requestWindowFeature must run before any content is set, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is inflated without a parent, and the dialog window gives it layout params
		// once it is set as content.
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_nifty, null);
		titleTxt = (TextView) v.findViewById(R.id.dialog_nifty_title);
		dividerView = v.findViewById(R.id.dialog_nifty_divider);
		messageTxt = (TextView) v.findViewById(R.id.dialog_nifty_message);
		button1 = (Button) v.findViewById(R.id.dialog_nifty_button1);
		button2 = (Button) v.findViewById(R.id.dialog_nifty_button2);
		setContentView(v);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// The view passed here, the constructor's included, becomes the one show animates. Content
		// set by layout id through the other overload is not recorded.
		contentRoot = view;
	}

	public NiftyDialogBuilder withTitle(CharSequence title) {
		titleTxt.setText(title);
		titleTxt.setVisibility(View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder withTitleColor(String color) {
		// Color.parseColor throws IllegalArgumentException for strings it can't read, such as one
		// lacking the leading '#'.
		titleTxt.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withDividerColor(String color) {
		dividerView.setBackgroundColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withMessage(CharSequence message) {
		messageTxt.setText(message);
		return this;
	}

	public NiftyDialogBuilder withMessageColor(String color) {
		messageTxt.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype type) {
		// With no effect set, or a null one, show plays no animation.
		effect = type;
		return this;
	}

	public NiftyDialogBuilder withButton1Text(CharSequence text) {
		button1.setText(text);
		button1.setVisibility(View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(CharSequence text) {
		button2.setText(text);
		button2.setVisibility(View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder setButton1Click(View.OnClickListener listener) {
		// The click listeners don't dismiss the dialog on their own; CurrentOrderActivity calls
		// dismiss in each of them.
		button1.setOnClickListener(listener);
		return this;
	}

	public NiftyDialogBuilder setButton2Click(View.OnClickListener listener) {
		button2.setOnClickListener(listener);
		return this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 对话框宽度为屏幕宽度的85%
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		// A 1080-pixel-wide screen gives a 918-pixel dialog, and its height follows the content.
		getWindow().setLayout((int) (dm.widthPixels * 0.85f),
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void show() {
		super.show();
		// The animation starts after super.show so the content is on screen, and a new one is
		// built on each show.
		if (effect != null && contentRoot != null) {
			Animation animation = effect.animation();
			animation.setDuration(DURATION);
			contentRoot.startAnimation(animation);
		}
	}
}
