/*
 * Lets the user type feedback and submits it with the uid from App's "mine" entry. When the
 * server's message code is 1, it shows a success toast, returns RESULT_OK and closes, which makes
 * FeedBackListActivity or PrivateLetterListActivity fetch its list again. With no stored Mine it
 * calls noLogin instead of sending.
 */
package com.landavik.jdriver.view.activity.feedback;

import android.content.Intent;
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

public class WriteFeedBackActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText feedbackEdt;
	private Button submitBtn;
	private Intent intent;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_feedback);
		initData();
		initView();
	}

	private void initData() {
		intent = getIntent();
	}

	private void initView() {
		getTitleBar().setTitle("写反馈");
		feedbackEdt = (EditText) findViewById(R.id.write_remark);
		submitBtn = (Button) findViewById(R.id.write_submit);
		submitBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.write_submit:
			// The user is read from App at submit time, not from the launching intent.
			Mine mine = (Mine) App.get("mine");
			if (mine != null) {
				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance().writeFeedBack(mine.getUid(),
								feedbackEdt.getText().toString()),
						writeFeedBackCallBack);
			} else {
				noLogin();
			}
			break;

		default:
			break;
		}
	}

	private NetWorkCallBack<BaseResult> writeFeedBackCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			int msgCode = JsonUtils.parseMsg(json);
			// Any code other than 1 leaves the screen open with no message and the typed text
			// still in the field.
			if (msgCode == 1) {
				toast("反馈成功");
				Intent intent = new Intent(WriteFeedBackActivity.this,
						FeedBackListActivity.class);
				// The list activities check only the request and result codes, not the contents of
				// this intent.
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};
}
