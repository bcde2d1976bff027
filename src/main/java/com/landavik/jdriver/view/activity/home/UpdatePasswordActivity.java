/*
 * Changes the logged-in user's password. onClick checks the three fields in order and, only when
 * all of them pass, sends the cached Mine's uid with the old and new passwords. updateCallBack
 * maps the server's status code to a message and closes the screen on success.
 */
package com.landavik.jdriver.view.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.landavik.jdriver.App;
import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;

/**
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText oldPassEdt;
	private EditText newPassEdt;
	private EditText submitPassEdt;
	private Button submitBtn;
	
	/**
	 * Cached profile read once in initData. Its uid is needed for the request, so the submit path
	 * assumes a user is logged in when this screen opens.
	 */
	private Mine mine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		initData();
		initView();
	}
	
	private void initData() {
		mine = (Mine) App.get("mine");
	}

	private void initView() {
		getTitleBar().setTitle("修改密码");
		
		oldPassEdt = (EditText) findViewById(R.id.update_old_password);
		newPassEdt = (EditText) findViewById(R.id.update_new_password);
		submitPassEdt = (EditText) findViewById(R.id.update_submit_password);
		submitBtn = (Button) findViewById(R.id.update_submit);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_submit://提交
			String oldPass = oldPassEdt.getText().toString();
			// The checks stop at the first failure with a toast, so the user sees one problem at a
			// time. Fields are not trimmed, so a single space counts as input.
			if(oldPass.toString()==null || "".equals(oldPass)){
				toast("请输入原密码");
			}else{
				String newPass = newPassEdt.getText().toString();
				if(newPass.toString()==null || "".equals(newPass)){
					toast("请输入新密码");
				}else{
					String submitPass = submitPassEdt.getText().toString();
					if(submitPass.toString()==null || "".equals(submitPass)){
						toast("请确认新密码");
					}else{
						// The comparison is exact and case-sensitive; for example, "abc1" against
						// "Abc1" shows the mismatch toast and sends no request.
						if(!newPass.equals(submitPass)){
							toast("两次输入的密码不一致");
						}else{
							// The old password is not compared with the new one here. The server
							// decides whether the old one is correct and answers through
							// updateCallBack.
							new NetWorkUtils().getInstance().work(
									new NetInterface().getInstance().updatePassword(mine.getUid(), oldPass, newPass), updateCallBack);
						}
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
	//回调
	private NetWorkCallBack<BaseResult> updateCallBack = new NetWorkCallBack<BaseResult>(){

		@Override
		public void onComplete(String result) {
			// Status 1 means success, 2 an unknown user and 3 a wrong old password. Any other
			// value shows nothing and keeps the screen open for another try.
			int msg = JsonUtils.parseMsg(result);
			if(msg==1){//修改成功
				toast("修改成功");
				finish();
			}else if(msg==2){//用户不存在
				toast("用户不存在");
			}else if(msg==3){//原密码不正确
				toast("原密码不正确");
			}
		}
	};
}
