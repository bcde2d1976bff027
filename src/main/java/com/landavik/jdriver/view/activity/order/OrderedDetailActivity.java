/*
 * Shows a finished order's details and, after a network query, the profile of that order's coach.
 * order and mine come from the launching intent's extras. coachDetailCallBack fills the coach
 * views and a star rating based on teaching count. For states 6 and 7, the state label becomes a
 * write-review button that opens WriteReviewActivity once coach has loaded. A successful result
 * shows the returned rating and sets review. back() hands RESULT_OK and the order id to the caller
 * only for state 7 with a review written.
 */
package com.landavik.jdriver.view.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Coach;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.model.Order;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.InitVolley;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.CustomNetWorkImageView;

/**
 * 已评价订单
 */
public class OrderedDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView stateTxt;
	private RatingBar reviewRating;
	private CustomNetWorkImageView coachIconImg;
	private TextView orderIdTxt;
	private TextView timeTxt;
	private TextView totalPriceTxt;
	private TextView yueTxt;
	private TextView freeTxt;
	private TextView moneyTxt;
	private TextView subjectTxt;
	private TextView dateTxt;
	private TextView coachNameTxt;
	private TextView coachIdTxt;
	private TextView coachTeachNumTxt;
	private TextView coachSubjectTxt;
	private TextView coachTeachYearTxt;
	private RatingBar coachRating;
	private TextView projectTxt;
	private Order order;
	private Coach coach;
	private Mine mine;
	/**
	 * Becomes true only after WriteReviewActivity returns RESULT_OK. back() reads it.
	 */
	private boolean review = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_reviewed);
		// initData must run first because initView reads order. The coach views that the callback
		// writes are assigned in initView.
		initData();
		initView();
	}

	@SuppressLint("NewApi")
	private void initData() {
		// The extras must carry "order". Without them, the getJid call below fails.
		Bundle b = getIntent().getExtras();
		order = (Order) b.getSerializable("order");
		mine = (Mine) b.getSerializable("mine");
		new NetWorkUtils().getInstance().work(
				new NetInterface().getInstance().queryCoachDetail(
						order.getJid()), coachDetailCallBack);
	}

	private void initView() {
		getTitleBar().setTitle("订单详情");

		stateTxt = (TextView) findViewById(R.id.order_reviewed_state);
		reviewRating = (RatingBar) findViewById(R.id.order_reviewed_rating);
		coachIconImg = (CustomNetWorkImageView) findViewById(R.id.coach_detail_icon);
		reviewRating.setRating(order.getStar());
		// For states 6 and 7 the order's own stars stay hidden until a review comes back through
		// onActivityResult.
		if (order.getState() == 7||order.getState() == 6) {
			stateTxt.setText("写评价");
			stateTxt.setOnClickListener(this);
			reviewRating.setVisibility(View.INVISIBLE);
		}

		FrameLayout backFrame = (FrameLayout) getTitleBar().findViewById(
				R.id.titlebar_layout_left);
		backFrame.setVisibility(View.VISIBLE);
		backFrame.setOnClickListener(this);
		orderIdTxt = (TextView) findViewById(R.id.order_reviewed_orderid);
		orderIdTxt.setText(order.getOrderId());
		timeTxt = (TextView) findViewById(R.id.order_reviewed_time);
		String time = order.getBookingTime();
		if (time != null) {

			// Characters 5 to 15 of the booking time. A value shaped yyyy-MM-dd HH:mm:ss gives
			// MM-dd HH:mm. Strings shorter than 16 characters throw.
			timeTxt.setText(order.getBookingTime().subSequence(5, 16));
		}
		totalPriceTxt = (TextView) findViewById(R.id.order_reviewed_price);
		totalPriceTxt.setText(order.getPrice() + "元");
		yueTxt = (TextView) findViewById(R.id.order_reviewed_yue);
		yueTxt.setText(order.getYuePrice() + "元");
		freeTxt = (TextView) findViewById(R.id.order_reviewed_free);
		freeTxt.setText(order.getFree()+"");
		moneyTxt = (TextView) findViewById(R.id.order_reviewed_money);
		moneyTxt.setText(order.getMoney() + "元");
		subjectTxt = (TextView) findViewById(R.id.order_reviewed_subject);
		subjectTxt.setText(order.getSubject());
		dateTxt = (TextView) findViewById(R.id.order_reviewed_date);
		if (time != null) {
			// Characters 5 to 9 give the MM-dd part, followed by the order's date field.
			dateTxt.setText(order.getBookingTime().substring(5, 10)+"  "+order
					.getDate());
		}
		coachNameTxt = (TextView) findViewById(R.id.order_reviewed_coach_name);
		coachIdTxt = (TextView) findViewById(R.id.order_reviewed_coach_id);
		coachSubjectTxt = (TextView) findViewById(R.id.order_reviewed_coach_subject);
		coachTeachNumTxt = (TextView) findViewById(R.id.order_reviewed_coach_teachnum);
		coachTeachYearTxt = (TextView) findViewById(R.id.order_reviewed_coach_teachyear);
		coachRating = (RatingBar) findViewById(R.id.order_reviewed_coach_rating);

	}

	private NetWorkCallBack<BaseResult> coachDetailCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			coach = JsonUtils.parseCoachDetail(json);
			coachNameTxt.setText(coach.getName());
			coachIdTxt.setText(coach.getCoachId());
			coachSubjectTxt.setText(coach.getSubject());
			coachTeachNumTxt.setText(coach.getTeachNum() + "次");
			coachTeachYearTxt.setText(coach.getTeachYear() + "年");

			coachIconImg.setRoundedImageUrl(NetInterface.IMAGE
					+ coach.getIconpath(), InitVolley.getInstance()
					.getImageLoader());
			// Stars from teaching count: 0–19 gives 0, 20–49 gives 1, 50–79 gives 2, 80–119 gives
			// 3, 120–179 gives 4, and 180 or more gives 5. For example, 95 gives 3 stars.
			float rating = 0.0f;
			int teachNum = coach.getTeachNum();
			if (teachNum > 19 && teachNum < 50) {
				rating = 1.0f;
			} else if (coach.getTeachNum() > 49 && teachNum < 80) {
				rating = 2.0f;
			} else if (coach.getTeachNum() > 79 && teachNum < 120) {
				rating = 3.0f;
			} else if (coach.getTeachNum() > 119 && teachNum < 180) {
				rating = 4.0f;
			} else if (coach.getTeachNum() > 179) {
				rating = 5.0f;
			}
			coachRating.setRating(rating);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_reviewed_state:
			// coach stays null until coachDetailCallBack runs, so a tap before then only shows a
			// toast.
			if (coach == null) {
				toast("正在努力加载数据");
				break;
			}
			Bundle b = new Bundle();
			b.putSerializable("order", order);
			b.putSerializable("coach", coach);
			b.putSerializable("mine", mine);
			openActivityForResult(WriteReviewActivity.class, b);
			break;
		case R.id.titlebar_layout_left:
			back();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// REQUEST_CODE is inherited from BaseActivity. After a successful review the label stops
		// being clickable, so it cannot be reviewed twice from this screen.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			float rating = data.getFloatExtra("rating", 0.0f);
			reviewRating.setVisibility(View.VISIBLE);
			reviewRating.setRating(rating);
			stateTxt.setText("已评价");
			stateTxt.setClickable(false);
			review = true;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key presses go through back() so the result can be set before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}

	private void back() {
		// Only state 7 with a finished review reports RESULT_OK with the order id under "which". A
		// reviewed state-6 order or any other case finishes without setting a result.
		if (order.getState() == 7 && review) {

			Intent intent = new Intent(OrderedDetailActivity.this,
					HistoryOrderListActvity.class);
			intent.putExtra("which", order.getId());
			setResult(RESULT_OK, intent);
			finish();
		} else
			finish();

	}

}
