/*
 * Builds a popup for choosing a top-up method from pop_chongzhi and wires both rows to the
 * caller's single listener, which tells them apart by view id. The width and height passed in are
 * fixed at construction.
 */
package com.landavik.jdriver.view.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.landavik.jdriver.R;

/**
 * 选择充值方式的弹出窗口：支付宝（chongzhi_zhifubao）和微信（chongzhi_weixin）两行，
 * 点击交给调用者的listener。宽高为像素。
 */
public class PopWinShow extends PopupWindow {

	public PopWinShow(Context context, View.OnClickListener listener, int width, int height) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_chongzhi, null);
		view.findViewById(R.id.chongzhi_zhifubao).setOnClickListener(listener);
		view.findViewById(R.id.chongzhi_weixin).setOnClickListener(listener);
		setContentView(view);
		setWidth(width);
		setHeight(height);
	}
}
