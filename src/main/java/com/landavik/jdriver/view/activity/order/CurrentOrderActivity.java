/*
 * Shows one order and lets the user pay or cancel it. initData reads the order and the user from
 * the intent, falling back to the global "mine". It builds a provisional coach from the order's
 * own fields and, when the order has a coach id, requests the full coach detail; coachCallBack
 * swaps that in if the ids match. Paying hands a summary of the order to EndOrderActivity.
 * Cancelling asks for confirmation, sends the request and, on success, pushes a notice to the
 * coach's phone when one is known. Each path that changes the order leaves through finishChanged
 * with RESULT_OK.
 */
package com.landavik.jdriver.view.activity.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.landavik.jdriver.App;
import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Coach;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.model.Order;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.dialog.Effectstype;
import com.landavik.jdriver.view.dialog.NiftyDialogBuilder;

import java.text.DecimalFormat;

/**
 * 当前订单：订单号、科目、日期和时段、金额、教练、状态；待支付(3)的订单可去支付，
 * 待支付和已支付(7)的订单可取消。订单有变化时以 RESULT_OK 结束，调用方重新加载。
 */
public class CurrentOrderActivity extends BaseActivity implements View.OnClickListener {

	private TextView numberTxt; // 订单号
	private TextView coachTxt; // 教练
	private TextView subjectTxt; // 科目
	private TextView dateTxt; // 日期和时段
	private TextView priceTxt; // 金额
	private TextView stateTxt; // 状态
	private Button payBtn; // 去支付
	private Button cancelBtn; // 取消订单
	private Order order;
	private Mine mine;
	/**
	 * Only coachCallBack replaces this. The cancel notice reads the phone from here, and the
	 * provisional coach built in initData sets only id, name and subject.
	 */
	private Coach coach; // 教练，详情返回后换成完整的教练信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_current_order);
		initData();
		initView();
	}

	private void initData() {
		// The order extra is a precondition, since every later step reads it without a check.
		order = (Order) getIntent().getSerializableExtra("order");
		mine = (Mine) getIntent().getSerializableExtra("mine");
		if (mine == null) {
			mine = (Mine) App.get("mine");
		}
		// 先用订单里的教练信息，教练详情(含电话)返回后替换
		coach = new Coach();
		// The coach id is copied so coachCallBack can compare the returned detail against it.
		coach.setId(order.getJid());
		coach.setName(order.getCoachName());
		coach.setSubject(order.getSubject());
		// With a zero coach id no detail is requested, and the provisional coach stays in use for
		// paying and cancelling.
		if (order.getJid() != 0) {
			NetWorkUtils.getInstance().work(NetInterface.getInstance().queryCoachDetail(order.getJid()), coachCallBack);
		}
	}

	private void initView() {
		getTitleBar().setTitle("当前订单");
		numberTxt = (TextView) findViewById(R.id.current_order_number);
		coachTxt = (TextView) findViewById(R.id.current_order_coach);
		subjectTxt = (TextView) findViewById(R.id.current_order_subject);
		dateTxt = (TextView) findViewById(R.id.current_order_date);
		priceTxt = (TextView) findViewById(R.id.current_order_price);
		stateTxt = (TextView) findViewById(R.id.current_order_state);
		payBtn = (Button) findViewById(R.id.current_order_pay);
		cancelBtn = (Button) findViewById(R.id.current_order_cancel);
		payBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

		// Text comes from the order itself rather than from coach, so the screen does not change
		// when the coach detail arrives.
		numberTxt.setText(order.getOrderId());
		coachTxt.setText(order.getCoachName());
		subjectTxt.setText(order.getSubject());
		dateTxt.setText(getOrderDate());
		priceTxt.setText(getOrderPrice() + "元");
		stateTxt.setText(getStateText(order.getState()));

		// 待支付可以去支付；待支付和已支付可以取消
		if (order.getState() == 3) {
			// Both buttons keep the visibility the layout gives them unless one of these branches
			// makes them visible.
			payBtn.setVisibility(View.VISIBLE);
		}
		if (order.getState() == 3 || order.getState() == 7) {
			cancelBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 预约日期加时段，如 "2015-06-26 08:00-09:00"；没有预约日期时只显示时段
	 */
	private String getOrderDate() {
		// The day comes from getTime and the slot from getDate. A day D and a slot S give "D S",
		// and an empty or null day gives the slot alone.
		String day = order.getTime();
		if (day == null || "".equals(day)) {
			return order.getDate();
		}
		return day + " " + order.getDate();
	}

	/**
	 * 金额去掉多余的小数位：120.0 显示 120
	 */
	private String getOrderPrice() {
		// "#.##" keeps at most two decimals and drops trailing zeros, so 120.5 stays "120.5" and
		// 99.999 rounds to "100".
		return new DecimalFormat("#.##").format(order.getPrice());
	}

	/**
	 * 状态文字，与订单列表(OrderAdapter)一致
	 */
	private String getStateText(int state) {
		// Code 10, negative codes and anything above 11 fall to the default and show an empty
		// label.
		switch (state) {
		case 0:
			return "待抢单";
		case 1:
			return "未接单";
		case 2:
			return "已销单";
		case 3:
			return "待支付";
		case 4:
			return "已拒单";
		case 5:
			return "正在服务";
		case 6:
			return "未评价";
		case 7:
			return "已支付";
		case 8:
			return "已评价";
		case 9:
			return "申请销单";
		case 11:
			return "申请退款中";
		default:
			return "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.current_order_pay: // 去支付
			// The pay button is only shown for state 3, so this branch is reached only for unpaid
			// orders.
			if (mine == null) {
				noLogin();
				break;
			}
			// These keys must match what EndOrderActivity.initData reads. orderid goes as a
			// string, and date and price are the same formatted strings shown on this screen.
			Bundle b = new Bundle();
			b.putString("whichOrder", "only");
			b.putString("orderid", order.getId() + "");
			b.putSerializable("coach", coach);
			b.putSerializable("date", getOrderDate());
			b.putSerializable("price", getOrderPrice());
			b.putSerializable("subject", order.getSubject());
			b.putSerializable("mine", mine);
			// The outcome comes back through onActivityResult.
			openActivityForResult(EndOrderActivity.class, b);
			break;
		case R.id.current_order_cancel: // 取消订单
			if (mine == null) {
				noLogin();
				break;
			}
			final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(
					this, R.style.dialog_untran);
			dialogBuilder.withTitle("提示").withTitleColor("#FFFFFF")
					.withDividerColor("#FFFFFF").withMessage("确认取消此订单？")
					.withMessageColor("#F19228").withEffect(Effectstype.Fadein)
					.withButton1Text("确认").withButton2Text("不取消")
					.setButton1Click(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogBuilder.dismiss();
							// The cancel button stays disabled until cancelOrderCallBack
							// re-enables it, so a second cancel can't be sent while one is
							// pending.
							cancelBtn.setEnabled(false);
							NetWorkUtils.getInstance().work(
									NetInterface.getInstance().cancelOrder(mine.getUid(), order.getId() + ","),
									cancelOrderCallBack);
						}
					}).setButton2Click(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogBuilder.dismiss();
						}
					}).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 支付页返回 RESULT_OK(已支付或已超时)：订单变了，本页也以 RESULT_OK 结束
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result or any other request code leaves this screen open and unchanged.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			finishChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The order is returned as it was loaded, and its state field is not changed here, so callers
	 * reload rather than read the new state from it.
	 */
	private void finishChanged() {
		Intent intent = new Intent();
		intent.putExtra("order", order);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 教练详情回调
	 */
	private NetWorkCallBack<BaseResult> coachCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			Coach c = JsonUtils.parseCoachDetail(json);
			// A reply for a different coach id leaves the provisional coach in place.
			if (c.getId() == order.getJid()) {
				coach = c;
			}
		}
	};

	/**
	 * 取消订单回调：1 已取消，2 已过可取消时间，其他为失败
	 */
	private NetWorkCallBack<BaseResult> cancelOrderCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			int msg = JsonUtils.parseMsg(result);
			// The button is re-enabled on every outcome; on success the screen finishes anyway.
			cancelBtn.setEnabled(true);
			if (msg == 1) {
				toast("取消订单成功");
				// 通知教练，回复不处理
				if (coach.getPhone() != null && !"".equals(coach.getPhone())) {
					NetWorkUtils.getInstance().work(
							NetInterface.getInstance().pushOrder(
									"销单提醒：订单被学员" + mine.getName() + "取消了",
									"", 1, coach.getPhone()), pushCallBack);
				}
				finishChanged();
			} else if (msg == 2) {
				final AlertDialog cancelDialog = new AlertDialog.Builder(
						CurrentOrderActivity.this).create();
				// show() comes before setting the window content, because content set before the
				// dialog is created would be replaced when it builds its own layout.
				cancelDialog.show();
				Window window = cancelDialog.getWindow();
				window.setContentView(R.layout.cancel_order);
				Button okbtn = (Button) window.findViewById(R.id.update_submit);
				Button nobtn = (Button) window.findViewById(R.id.update_dismiss);
				okbtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancelDialog.dismiss();
						// Confirming closes this screen without setting a result, so the caller
						// does not reload.
						finish();
					}
				});
				nobtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancelDialog.dismiss();
					}
				});
			} else {
				toast("取消订单失败");
			}
		}
	};

	/**
	 * 推送回调
	 */
	private NetWorkCallBack<BaseResult> pushCallBack = new NetWorkCallBack<BaseResult>() {

		// The push reply is ignored.
		@Override
		public void onComplete(String result) {

		}
	};
}
