/*
 * Shows a finished order's coach name, subject, class date and amount, and lets the student cancel
 * it. onCreate first reads the coach, student, amount and comma-joined order ids from the intent
 * extras in initData, then fills the views in initView. The cancel button opens a confirm dialog,
 * and confirming sends a cancelOrder request. cancelOrderCallBack reads the reply code and, on
 * success, sends a cancellation push to the coach's phone and closes the screen.
 */
package com.landavik.jdriver.view.activity.order;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Coach;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.dialog.Effectstype;
import com.landavik.jdriver.view.dialog.NiftyDialogBuilder;

public class PayOverActivity extends BaseActivity implements View.OnClickListener {
	private TextView nameTxt; // 教练名字
	private TextView subjectTxt; // 科目
	private TextView dateTxt; // 上课日期
	private TextView payTxt; // 金额
	private Button cancelBtn; // 取消按钮
	private String orderid;
	private String pay;
	private String orders;
	private Coach coach; // 教练对象
	private String which;
	private Mine mine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pay_over);

		// initData must run first, because initView reads coach and pay and both are still null
		// before it.
		initData();
		initView();

	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		getTitleBar().setTitle("订单完成");

		nameTxt = (TextView) findViewById(R.id.pay_over_coachname); // 教练名字
		subjectTxt = (TextView) findViewById(R.id.pay_over_subject); // 科目
		dateTxt = (TextView) findViewById(R.id.pay_over_date); // 上课日期
		payTxt = (TextView) findViewById(R.id.pay_over_pay); // 金额

		nameTxt.setText(coach.getName()); // 教练名字
		subjectTxt.setText(coach.getSubject()); // 科目
		payTxt.setText(pay); // 金额
		// The date extra is read straight from the intent here and is not kept in a field, because
		// nothing else uses it.
		dateTxt.setText((String) getIntent().getExtras().getSerializable("date")); // 上课日期
		cancelBtn = (Button) findViewById(R.id.pay_over_cancel); // 取消按钮
		cancelBtn.setOnClickListener(this);

	}

	/**
	 * 初始化 data
	 */
	private void initData() {
		pay = (String) getIntent().getExtras().getSerializable("pay"); // 金额
		// Holds one or more order ids joined by commas, under the extra key "orderid"; both the
		// cancel request and its callback split it.
		orders = (String) getIntent().getExtras().getSerializable("orderid"); // 取消的定单
		coach = (Coach) getIntent().getExtras().getSerializable("coach"); // 教练
		mine = (Mine) getIntent().getExtras().getSerializable("mine"); // 个人信息

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_over_cancel: // 取消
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
							// Either branch sends the order ids with one trailing comma added,
							// e.g. "12" becomes "12," and "12,34" becomes "12,34,"; the branches
							// differ only in how that string is built.
							String order[] = orders.split(",");
							if (order.length == 1) {
								NetWorkUtils.getInstance().work(
										NetInterface.getInstance()
												.cancelOrder(mine.getUid(),
														orders + ","),
										cancelOrderCallBack);
							} else {
								StringBuffer sb = new StringBuffer();
								sb.append(orders).append(",");
								NetWorkUtils.getInstance().work(
										NetInterface.getInstance()
												.cancelOrder(mine.getUid(),
														sb.toString()),
										cancelOrderCallBack);
							}

						}
					}).setButton2Click(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogBuilder.dismiss();
						}
					}).show();
			break;
		}

	}

	/**
	 * 取消订单回调
	 */
	private NetWorkCallBack<BaseResult> cancelOrderCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			// The reply's message code picks the outcome: 1 is success, 2 opens a second dialog,
			// and any other value shows the failure toast.
			int msg = JsonUtils.parseMsg(result);
			if (msg == 1) {
				toast("取消订单成功");
				String orderList[] = orders.split(",");
				// Both branches send the same notice, with the student's name, to the coach's
				// phone.
				if (orderList.length == 1) {
					NetWorkUtils.getInstance().work(
							NetInterface.getInstance().pushOrder(
									"销单提醒：订单被学员" + mine.getName() + "取消了",
									"", 1, coach.getPhone()), pushCallBack);
				} else {
					NetWorkUtils.getInstance().work(
							NetInterface.getInstance().pushOrder(
									"销单提醒：订单被学员" + mine.getName() + "取消了",
									"", 1, coach.getPhone()), pushCallBack);
				}
				// The screen closes without waiting for the push reply, which pushCallBack ignores
				// anyway.
				finish();
			} else if (msg == 2) {
				// The dialog is shown before its window gets the custom layout, so the layout
				// replaces the default content and its buttons can then be looked up.
				final AlertDialog cancelDialog = new AlertDialog.Builder(
						PayOverActivity.this).create();
				cancelDialog.show();
				Window window = cancelDialog.getWindow();
				window.setContentView(R.layout.cancel_order);
				TextView contenttxt = (TextView) window
						.findViewById(R.id.update_content);
				Button okbtn = (Button) window
						.findViewById(R.id.update_submit);
				Button nobtn = (Button) window
						.findViewById(R.id.update_dismiss);

				okbtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Confirming here only closes this screen; no further request is sent.
						cancelDialog.dismiss();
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

		@Override
		public void onComplete(String result) {

		}
	};
}
