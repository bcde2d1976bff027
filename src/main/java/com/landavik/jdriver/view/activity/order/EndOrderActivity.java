/*
 * Confirms payment of one order from the user's balance. initData reads the summary passed by
 * CurrentOrderActivity and requests fresh user detail to refresh the balance. onCreate then binds
 * OrderTimeService, whose binder hands over the service so timerListener can be registered and the
 * count started. Each tick redraws the remaining time. Reaching zero, a successful payment or a
 * missing-order reply sets over, stops the timer and finishes with RESULT_OK. over then keeps a
 * later expiry or pay reply from finishing the screen a second time.
 */
package com.landavik.jdriver.view.activity.order;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landavik.jdriver.App;
import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Coach;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.service.OnTimerListener;
import com.landavik.jdriver.service.OrderTimeService;

/**
 * 确认支付：显示教练、科目、时间、金额和余额，10分钟内用余额支付；
 * 倒计时由 OrderTimeService 提供，到0时订单超时(服务端删除未支付超过10分钟的订单)。
 * 已支付或已超时都以 RESULT_OK 结束，调用方重新加载时段。
 */
public class EndOrderActivity extends BaseActivity implements View.OnClickListener {

	private TextView coachTxt; // 教练名字
	private TextView subjectTxt; // 科目
	private TextView dateTxt; // 上课时间
	private TextView priceTxt; // 金额
	private TextView balanceTxt; // 余额
	private TextView timeTxt; // 剩余支付时间
	private Button payBtn; // 确认支付
	private String which; // only 一个时段，multi 多个时段
	private String orderid;
	private Coach coach;
	private String date;
	private String price;
	private String subject;
	private Mine mine;
	private OrderTimeService timeService;
	private boolean bound = false;
	private boolean over = false; // 已支付或已超时

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_end_order);
		// initView 用到 initData 读出的数据
		initData();
		initView();
		// bound records whether binding started, so onDestroy unbinds only in that case.
		bound = bindService(new Intent(this, OrderTimeService.class), connection, Context.BIND_AUTO_CREATE);
	}

	private void initData() {
		Bundle b = getIntent().getExtras();
		which = b.getString("whichOrder");
		orderid = b.getString("orderid");
		coach = (Coach) b.getSerializable("coach");
		date = (String) b.getSerializable("date");
		price = (String) b.getSerializable("price");
		subject = (String) b.getSerializable("subject");
		mine = (Mine) b.getSerializable("mine");
		if (mine == null) {
			mine = (Mine) App.get("mine");
		}
		// 刷新余额
		if (mine != null) {
			// Without a user the balance text keeps what the layout has, and paying falls through
			// to noLogin.
			NetWorkUtils.getInstance().work(NetInterface.getInstance().queryMineDetail(mine.getUid()), mineCallBack);
		}
	}

	private void initView() {
		getTitleBar().setTitle("确认支付");
		coachTxt = (TextView) findViewById(R.id.end_order_coach);
		subjectTxt = (TextView) findViewById(R.id.end_order_subject);
		dateTxt = (TextView) findViewById(R.id.end_order_date);
		priceTxt = (TextView) findViewById(R.id.end_order_price);
		balanceTxt = (TextView) findViewById(R.id.end_order_balance);
		timeTxt = (TextView) findViewById(R.id.end_order_time);
		payBtn = (Button) findViewById(R.id.end_order_pay);
		payBtn.setOnClickListener(this);

		if (coach != null) {
			coachTxt.setText(coach.getName());
		}
		subjectTxt.setText(subject);
		dateTxt.setText(date);
		priceTxt.setText(price + "元");
		if (mine != null) {
			balanceTxt.setText(mine.getPrice() + "元");
		}
		// The display starts at 10:00 (600 seconds) until the service's first tick arrives.
		showTime(10 * 60);
	}

	/**
	 * 剩余秒数显示成 分:秒，如 599 显示 09:59
	 */
	private void showTime(int second) {
		// Negative counts are clamped, so -3 shows 00:00 rather than a minus sign.
		if (second < 0) {
			second = 0;
		}
		// Whole minutes and leftover seconds, each two digits: 65 shows 01:05.
		timeTxt.setText(String.format("%02d:%02d", second / 60, second % 60));
	}

	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// A binder of another type leaves timeService null, so no countdown runs and this
			// screen never times out by itself.
			if (service instanceof OrderTimeService.MsgBinder) {
				timeService = ((OrderTimeService.MsgBinder) service).getService();
				timeService.setOnTimerListener(timerListener);
				timeService.startTimer();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// With timeService null, stopTimer has nothing to stop.
			timeService = null;
		}
	};

	/**
	 * 每秒一次，time 是剩余秒数
	 */
	private OnTimerListener timerListener = new OnTimerListener() {

		@Override
		public void onTimer(String time) {
			// The time string must be a decimal integer, otherwise parseInt throws
			// NumberFormatException.
			int second = Integer.parseInt(time);
			showTime(second);
			// The check on over makes the first zero finish the screen and ignores any tick after
			// a payment outcome already did.
			if (second <= 0 && !over) {
				over = true;
				stopTimer();
				toast("订单已超时，请重新预约");
				setResult(RESULT_OK);
				finish();
			}
		}
	};

	/**
	 * Removes the listener before ending the timer, so no tick reaches this screen afterwards.
	 * With no service connected it does nothing, and a repeat call just repeats both steps.
	 */
	private void stopTimer() {
		if (timeService != null) {
			timeService.setOnTimerListener(null);
			timeService.endTimer();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.end_order_pay: // 确认支付
			if (mine == null) {
				noLogin();
				break;
			}
			// 等回复期间不能重复支付
			payBtn.setEnabled(false);
			// orderid is the string passed in by CurrentOrderActivity.
			NetWorkUtils.getInstance().work(NetInterface.getInstance().payOrder(mine.getUid(), orderid), payCallBack);
			break;
		default:
			break;
		}
	}

	/**
	 * 支付回调：1 已支付，2 余额不足，3 订单不存在(如已超时)
	 */
	private NetWorkCallBack<BaseResult> payCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			// A reply arriving after a timeout is dropped, so PayOverActivity isn't opened for an
			// order already closed here.
			if (over) {
				return;
			}
			int msg = JsonUtils.parseMsg(json);
			if (msg == 1) {
				over = true;
				stopTimer();
				toast("支付成功");
				Bundle b = new Bundle();
				// These keys must match what PayOverActivity reads, and price is the formatted
				// amount string from the caller.
				b.putSerializable("pay", price);
				b.putSerializable("orderid", orderid);
				b.putSerializable("coach", coach);
				b.putSerializable("mine", mine);
				b.putSerializable("date", date);
				openActivity(PayOverActivity.class, b);
				// RESULT_OK makes CurrentOrderActivity finish with RESULT_OK too.
				setResult(RESULT_OK);
				finish();
			} else if (msg == 2) {
				// Insufficient balance and unknown codes re-enable the button for another try, and
				// the countdown keeps running.
				payBtn.setEnabled(true);
				toast("余额不足，请先充值");
			} else if (msg == 3) {
				over = true;
				stopTimer();
				toast("订单不存在或已超时，请重新预约");
				setResult(RESULT_OK);
				finish();
			} else {
				payBtn.setEnabled(true);
				toast("支付失败");
			}
		}
	};

	private NetWorkCallBack<BaseResult> mineCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			Mine m = JsonUtils.parseMine(json);
			// 只接受本人的数据，解析失败时保持原来的余额
			if (m.getUid() == mine.getUid() && !isFinishing()) {
				// The global user is replaced as well, so later screens read the new balance.
				mine = m;
				App.put("mine", mine);
				balanceTxt.setText(mine.getPrice() + "元");
			}
		}
	};

	@Override
	protected void onDestroy() {
		// The timer is stopped before unbinding, so the service stops calling back into this
		// activity.
		stopTimer();
		if (bound) {
			unbindService(connection);
			bound = false;
		}
		super.onDestroy();
	}
}
