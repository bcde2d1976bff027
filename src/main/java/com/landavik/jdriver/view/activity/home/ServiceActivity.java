/*
 * Offers a one-tap booking entry that needs a logged-in user. A tap reads the user from the app
 * store and asks the server for that user's enrollment state by phone number. The reply opens the
 * booking screen with the school id parsed from it. A loading flag keeps repeated taps from
 * sending another request while one is pending.
 */
package com.landavik.jdriver.view.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.landavik.jdriver.App;
import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.activity.order.OneClickOrderActivity;

/**
 * 服务：一键约车，需要登录，驾校编号取自报名状态(jxid)
 */
public class ServiceActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout oneclickLinear;
	/**
	 * True while a state request is outstanding; cleared in baomingCallBack.
	 */
	private boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);
		initData();
		initView();
	}

	private void initData() {
	}

	private void initView() {
		getTitleBar().setTitle("服务");
		oneclickLinear = (LinearLayout) findViewById(R.id.service_oneclick);
		oneclickLinear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_oneclick:// 一键约车
			// 每次点击都重新读取登录用户，从登录页回来后即可使用
			Mine mine = (Mine) App.get("mine");
			if (mine == null) {
				noLogin();
			} else if (!loading) {
				loading = true;
				NetWorkUtils.getInstance().work(
						NetInterface.getInstance().queryBaomingState(mine.getTelphone()),
						baomingCallBack);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 报名状态返回：jxid 是学员所在驾校的编号
	 */
	private NetWorkCallBack<BaseResult> baomingCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			// Reset first so the entry responds to taps again after this reply.
			loading = false;
			// Whatever parseJxid returns is passed on as is, under the "jxid" extra key.
			int jxid = JsonUtils.parseJxid(json);
			Bundle b = new Bundle();
			b.putInt("jxid", jxid);
			openActivity(OneClickOrderActivity.class, b);
		}
	};
}
