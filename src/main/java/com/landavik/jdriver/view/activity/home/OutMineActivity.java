/*
 * Shows the signed-in user's phone and name, read from the mine extra of the launching intent, and
 * offers logout and password change. Logout saves the remember flag as 0, sets the saved uid to
 * -1, puts null under mine in App, clears the push alias and closes the screen; the update button
 * opens UpdatePasswordActivity.
 */
package com.landavik.jdriver.view.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.landavik.jdriver.App;
import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.util.SystemUtil;

import java.util.Set;

public class OutMineActivity extends BaseActivity implements View.OnClickListener{
	private Mine mine;
	private TextView phoneTxt,nameTxt;
	private Button outBtn,updateBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_mine);
		// initData must run before initView, which reads the phone and name from mine.
		initData();
		initView();
	}
	private void initData() {
		mine=(Mine) getIntent().getExtras().getSerializable("mine");
	}
	private void initView() {
		getTitleBar().setTitle("个人资料");
		phoneTxt=(TextView) findViewById(R.id.mine_phone);
		nameTxt=(TextView) findViewById(R.id.mine_name);
		outBtn=(Button) findViewById(R.id.mine_out);
		updateBtn=(Button) findViewById(R.id.mine_update);
		phoneTxt.setText(mine.getTelphone());
		nameTxt.setText(mine.getName());
		outBtn.setOnClickListener(this);
		updateBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_out:
			SystemUtil su = new SystemUtil(this);
			su.saveRemember(0);
			su.saveUid(-1);
			App.put("mine", null);
			// 设置别名为空
			JPushInterface.setAlias(this, "", new TagAliasCallback() {
				@Override
				public void gotResult(int arg0, String arg1, Set<String> arg2) {}
			});
			// finish runs right after setAlias returns; the empty callback ignores whatever result
			// it reports.
			finish();
			break;
		case R.id.mine_update:
			openActivity(UpdatePasswordActivity.class);
			break;
		}
	}

}
