/*
 * Shows a QQ group number passed in by the launching screen. A tap on the one-click booking row
 * forwards that number and the "shengshixian" extra, unchanged, to OneClickBookActivity.
 */
package com.landavik.jdriver.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;

public class Service90Activity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout oneclickbookLinear;
	private TextView qqTxt;
	/**
	 * Both come from the launching intent's extras in initView and are only forwarded, never
	 * altered; a missing extra leaves them null.
	 */
	private String QQ;
	private String SSX;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service90);
		initData();
		initView();
	}
	
	private void initView() {
		getTitleBar().setTitle("90服务");
		
		oneclickbookLinear = (LinearLayout) findViewById(R.id.service90_oneclick);
		oneclickbookLinear.setOnClickListener(this);
		qqTxt = (TextView) findViewById(R.id.service90_qq);
		
		QQ = getIntent().getStringExtra("QQ");
		SSX = getIntent().getStringExtra("shengshixian");
		
		// String concatenation turns a missing "QQ" extra into the text "群号：null".
		qqTxt.setText("群号："+QQ);
		
	}
	
	private void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service90_oneclick://一键预约
			Intent intentBook = new Intent(Service90Activity.this, OneClickBookActivity.class);
			intentBook.putExtra("QQ", QQ);
			intentBook.putExtra("shengshixian", SSX);
			startActivity(intentBook);
			break;

		default:
			break;
		}
		
	}

}
