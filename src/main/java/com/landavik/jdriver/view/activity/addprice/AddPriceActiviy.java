/*
 * Shows the logged-in user's balance, with entries to the transaction detail and withdrawal
 * screens. The user comes from the launching intent or, failing that, the app-wide store. Without
 * a user, the screen prompts for login and closes before any view is bound. Each onStart
 * re-queries the user's details, and a reply for the same uid replaces the held user, writes it
 * back to the app store and refreshes the balance.
 */
package com.landavik.jdriver.view.activity.addprice;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * 我的余额：余额、交易明细、提现
 */
public class AddPriceActiviy extends BaseActivity implements View.OnClickListener {

	private TextView balanceTxt;
	private LinearLayout detailLinear;
	private LinearLayout drawLinear;
	/**
	 * User whose balance is shown; it is replaced by fresher server copies and passed on to the
	 * withdrawal screen.
	 */
	private Mine mine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_price);
		initData();
		if (mine == null) {
			// 没有登录用户：提示登录并关闭本页
			noLogin();
			finish();
			// Returns before initView, so no view fields are set on a closed screen.
			return;
		}
		initView();
	}

	private void initData() {
		mine = (Mine) getIntent().getSerializableExtra("mine");
		if (mine == null) {
			mine = (Mine) App.get("mine");
		}
	}

	private void initView() {
		getTitleBar().setTitle("我的余额");
		balanceTxt = (TextView) findViewById(R.id.add_price_balance);
		detailLinear = (LinearLayout) findViewById(R.id.add_price_detail);
		drawLinear = (LinearLayout) findViewById(R.id.add_price_draw);
		detailLinear.setOnClickListener(this);
		drawLinear.setOnClickListener(this);
		showBalance();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 每次回到本页(如提现之后)都重新取一次余额
		if (mine != null) {
			// The reply is handled by mineCallBack below.
			NetWorkUtils.getInstance().work(NetInterface.getInstance().queryMineDetail(mine.getUid()), mineCallBack);
		}
	}

	private void showBalance() {
		balanceTxt.setText(mine.getPrice() + "");
	}

	private NetWorkCallBack<BaseResult> mineCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			Mine m = JsonUtils.parseMine(json);
			// 只接受本人的数据，解析失败(Uid 缺失)时保持原来的余额
			if (m.getUid() == mine.getUid() && !isFinishing()) {
				mine = m;
				// Stores the refreshed user so anything reading "mine" from App sees the new
				// balance.
				App.put("mine", mine);
				showBalance();
			}
		}
	};

	@Override
	public void onClick(View v) {
		Bundle b;
		switch (v.getId()) {
		case R.id.add_price_detail:// 交易明细
			openActivity(DetailActivity.class);
			break;
		case R.id.add_price_draw:// 提现
			b = new Bundle();
			// The withdrawal screen receives the current user under the "mine" extra.
			b.putSerializable("mine", mine);
			openActivity(DrawMoneyActivity.class, b);
			break;
		default:
			break;
		}
	}
}
