/*
 * Screen where the user types an account into one field and submits it from the title bar's
 * right-hand text. The typed text goes back to the activity that started this one for a result,
 * and then the screen closes.
 */
package com.landavik.jdriver.view.activity.addprice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;

/**
 * 
 * 添加账号
 *
 */
public class AccountMannagerActivity extends BaseActivity implements View.OnClickListener{
	private EditText accountEdt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manager);
		initData();
		initView();
	}
	private void initView() {
		getTitleBar().setTitle("请输入支付宝账号");
		// The shared title bar's right-hand text is made visible and used as the submit button;
		// its clicks arrive in onClick below.
		TextView rightTxt = (TextView) getTitleBar().findViewById(R.id.titlebar_right_text);
		rightTxt.setVisibility(View.VISIBLE);
		rightTxt.setText("提交");
		rightTxt.setOnClickListener(this);
		accountEdt = (EditText) findViewById(R.id.account_manager_account);
	}
	private void initData() {
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.titlebar_right_text:
			Intent intent = new Intent(this, DrawMoneyActivity.class);
			// The text is returned as typed, an empty string included, under the "account" extra;
			// the caller reads it from the result Intent.
			intent.putExtra("account", accountEdt.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		
	}

}
