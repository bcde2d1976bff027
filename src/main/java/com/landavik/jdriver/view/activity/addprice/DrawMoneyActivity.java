/*
 * Lets the user request a withdrawal against the balance of the Mine passed in the Intent extras.
 * onCreate reads mine and asks the server for stored account info, then shows the balance and
 * wires the buttons. The title-bar text opens the account manager, whose result can also fill the
 * account field. Submitting validates both fields, sends drawMoney, and closes the screen only on
 * a success code.
 */
package com.landavik.jdriver.view.activity.addprice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;

import java.util.ArrayList;

public class DrawMoneyActivity extends BaseActivity implements View.OnClickListener{
	
	private Mine mine;
	
	private TextView yueTxt;
	private EditText priceEdt;
	private TextView accountTxt;
	private Button submitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawmoney);
		initData();
		initView();
	}
	private void initView() {
		getTitleBar().setTitle("请输入提现金额");
		TextView rightTxt = (TextView) getTitleBar().findViewById(R.id.titlebar_right_text);
		rightTxt.setVisibility(View.VISIBLE);
		rightTxt.setText("账户管理");
		rightTxt.setOnClickListener(this);
		
		yueTxt = (TextView) findViewById(R.id.drawmoney_yue);
		yueTxt.setText(mine.getPrice() + "");
		submitBtn = (Button) findViewById(R.id.drawmoney_submit);
		submitBtn.setOnClickListener(this);
		accountTxt = (TextView) findViewById(R.id.drawmoney_account);
		priceEdt = (EditText) findViewById(R.id.drawmoney_price);
	}
	
	private void initData() {
		// The Intent extras must carry a Serializable Mine under "mine"; initView reads its price
		// for the balance text.
		mine = (Mine) getIntent().getExtras().getSerializable("mine");
		
		new NetWorkUtils().getInstance().work(new NetInterface().getInstance().getDrawInfo(mine.getUid()), drawInfoCallBack);
	}
	
	private NetWorkCallBack<BaseResult> drawInfoCallBack=new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			ArrayList<String> info = JsonUtils.parseDrawInfo(json);
			// When the first element is "0", the account field is left unchanged, so the user has
			// to choose an account.
			if(!"0".equals(info.get(0))) {
				accountTxt.setText(info.get(0));
			}
			
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The account manager returns the chosen account under "account".
		if (requestCode==REQUEST_CODE && resultCode==RESULT_OK) {
			String account = data.getStringExtra("account");
			accountTxt.setText(account);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_right_text:
			openActivityForResult(AccountMannagerActivity.class);
			break;
		case R.id.drawmoney_submit:
			String account = accountTxt.getText().toString();
			String price = priceEdt.getText().toString();
			// Checks run in order: empty account, then empty amount, then an amount parsed as an
			// int that exceeds mine.getPrice(). Entering 50 against a balance of 40 shows the
			// amount toast and sends nothing.
			if("".equals(account)) {
				toast("请输入支付宝账号");
			} else if("".equals(price) || Integer.parseInt(price)>mine.getPrice()) {
				toast("请输入正确的提现金额");
			} else{
				new NetWorkUtils().getInstance().work(new NetInterface().getInstance().drawMoney(mine.getUid(),account,price), drawCallBack);
			}
			break;

		default:
			break;
		}
	}
	
	private NetWorkCallBack<BaseResult> drawCallBack=new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			// A parseMsg result of 1 counts as success and ends the activity; any other value
			// keeps the screen open for another try.
			if(JsonUtils.parseMsg(json) == 1) {
				toast("申请提现成功");
				finish();
			} else {
				toast("申请提现失败");
			}
		}
	};
}
