/*
 * A drop-down menu that reports the tapped licence type to a Handler. Each of the two rows sends a
 * message with what 5 and the row's text under the key "style", then the popup closes. Because the
 * popup is focusable and outside-touchable with a transparent background, a tap outside it also
 * dismisses it.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landavik.jdriver.R;

/**
 * 选择报名类型（驾照类型）的弹出菜单：点中的类型以 what == 5、键 "style" 发给调用者的Handler。
 */
public class StylePopMenu extends PopupWindow implements View.OnClickListener {
	private Handler handler;

	public StylePopMenu(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		View view = LayoutInflater.from(context).inflate(R.layout.pop_style, null);
		view.findViewById(R.id.pop_style_c1).setOnClickListener(this);
		view.findViewById(R.id.pop_style_c2).setOnClickListener(this);
		setContentView(view);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 在anchor下方弹出，与anchor同宽
	 */
	public void show(TextView anchor) {
		// Before layout the anchor's width is 0, so in that case the menu wraps its content
		// instead of being zero-wide.
		setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
		showAsDropDown(anchor);
	}

	@Override
	public void onClick(View v) {
		Message msg = handler.obtainMessage(5);
		Bundle b = new Bundle();
		// The cast needs every view registered in the constructor to be a TextView in pop_style.
		b.putString("style", ((TextView) v).getText().toString());
		msg.setData(b);
		handler.sendMessage(msg);
		dismiss();
	}
}
