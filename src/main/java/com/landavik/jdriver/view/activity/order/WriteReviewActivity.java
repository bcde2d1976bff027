/*
 * Lets a user rate a coach for an order and send a written review with optional tags. onCreate
 * reads the user and order from the launching intent, asks the server for the coach's details, and
 * builds the form; the coach callback fills the header once the details arrive. Changing the star
 * rating swaps the set of tags on offer and clears the tags already picked. The submit button
 * sends the text, the whole-star rating and the comma-joined tags. On a success reply the user's
 * stored record is updated and the rating is handed back to the caller.
 */
package com.landavik.jdriver.view.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.landavik.jdriver.App;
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
import com.landavik.jdriver.view.FlowRadioGroup;

import java.util.ArrayList;

public class WriteReviewActivity extends BaseActivity implements OnClickListener {
	/**
	 * Tag labels offered for each star count, from list1 for one star to list5 for five stars;
	 * onRatingChanged picks the array and initRadioGroup turns it into check boxes.
	 */
	private String[] list1 = { "私自拼车", "脏乱差", "异味道", "迟到早退", "凶神", "吸烟",
			"暴脾气", "吃拿卡要" };

	private String[] list2 = { "神唠叨", "手机控", "脏乱差", "迟到早退", "乱收费", "吸烟",
			"暴脾气", "酒味" };
	private String[] list3 = { "不开空调", "不够整洁", "神唠叨", "手机控", "态度一般",
			"技术平常" };
	private String[] list4 = { "服务热情", "技术大牛", "神准时", "贴心", "不开空调", "不够整洁" };
	private String[] list5 = { "干净整洁", "服务热情", "技术大牛", "神准时", "空气清新", "耐心细致",
			"素质高" };
	/**
	 * mine and order come from the intent extras. coach stays null until coachDetailCallBack
	 * parses the server reply, and onClick will not submit while it is null.
	 */
	private Mine mine;
	private Order order;
	private Coach coach;
	private TextView coachIdTxt, coachNameTxt, coachSubjectTxt, coachTeachNumTxt,
			coachTeachYearTxt, tishiTxt;
	private CustomNetWorkImageView coachIconImg;
	private Button reviewBtn;
	private EditText reviewEdt;
	private RatingBar reviewRating;
	private FlowRadioGroup radioGroup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_review);
		// initData runs first, but initCoach writes to views that initView looks up, so the coach
		// reply has to be handled after initView has run.
		initData();
		initView();

	}

	String whichReview;
	/**
	 * Labels of the checked tags, in click order. Each rating change replaces this list, so tags
	 * picked under an earlier star count are not submitted.
	 */
	private ArrayList<String> chooseList = new ArrayList<String>();

	private void initView() {
		getTitleBar().setTitle("写评价");
		coachNameTxt = (TextView) findViewById(R.id.write_review_name);
		coachIdTxt = (TextView) findViewById(R.id.write_review_id);
		coachSubjectTxt = (TextView) findViewById(R.id.write_review_subject);
		coachTeachNumTxt = (TextView) findViewById(R.id.write_review_teachnum);
		coachTeachYearTxt = (TextView) findViewById(R.id.write_review_teachyear);
		reviewBtn = (Button) findViewById(R.id.write_review_btn);
		reviewEdt = (EditText) findViewById(R.id.write_review_edit);
		coachIconImg = (CustomNetWorkImageView) findViewById(R.id.coach_detail_icon);
		tishiTxt = (TextView) findViewById(R.id.rating_tishi);
		reviewRating = (RatingBar) findViewById(R.id.order_reviewed_rating);
		reviewRating.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						chooseList = new ArrayList<String>();
						// The rating is cut down to whole stars, so 3.5 selects list3; a rating of
						// 0 matches no case and leaves the tags on screen as they are.
						switch ((int) rating) {
						case 1:
							initRadioGroup(list1);
							tishiTxt.setText("请把您的不满告诉我们");
							break;
						case 2:
							initRadioGroup(list2);
							tishiTxt.setText("请把您的不满告诉我们");
							break;
						case 3:
							initRadioGroup(list3);
							tishiTxt.setText("请评价教练的服务");
							break;
						case 4:
							initRadioGroup(list4);
							tishiTxt.setText("为您的教练点个赞吧");
							break;
						case 5:
							initRadioGroup(list5);
							tishiTxt.setText("为您的教练点个赞吧");
							break;

						default:
							break;
						}
					}
				});
		reviewBtn.setOnClickListener(this);
		radioGroup = (FlowRadioGroup) findViewById(R.id.radio_group);
		// Until the rating changes, the five-star tags are shown.
		initRadioGroup(list5);

	}

	@SuppressLint("NewApi")
	private void initRadioGroup(String[] labels) {
		// Rebuilds the group from scratch. Check box ids are the array indexes 0 to n-1, and the
		// selection is tracked by label text in chooseList, not by id.
		radioGroup.removeAllViews();
		for (int i = 0; i < labels.length; i++) {
			final CheckBox radioBtn = new CheckBox(this);
			radioBtn.setTop(10);
			radioBtn.setId(i);
			radioBtn.setText(labels[i]);
			// The background depends on label length: two, three or four characters each get their
			// own drawable, and any other length falls to review_five. For example, 神准时 has three
			// characters and gets review_three.
			switch (labels[i].length()) {
			case 2:
				radioBtn.setBackgroundResource(R.drawable.review_two);
				break;
			case 3:
				radioBtn.setBackgroundResource(R.drawable.review_three);
				break;
			case 4:
				radioBtn.setBackgroundResource(R.drawable.review_four);
				break;
			default:
				radioBtn.setBackgroundResource(R.drawable.review_five);
				break;
			}
			radioBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the label, so a second click on the same box removes it and each
					// label appears at most once.
					if(chooseList.contains(radioBtn.getText().toString())){
						chooseList.remove(radioBtn.getText().toString());
					}else{
						chooseList.add(radioBtn.getText().toString());
					}
				}
			});
			
			// Removes the default check mark, leaving only the background and text.
			radioBtn.setButtonDrawable(null);
			radioBtn.setTextSize(15);
			radioBtn.setGravity(Gravity.CENTER);
			radioGroup.addView(radioBtn);
		}
	}

	private void initCoach() {
		coachNameTxt.setText(coach.getName());
		coachIdTxt.setText(coach.getPhone());
		coachSubjectTxt.setText(coach.getSubject());
		coachTeachNumTxt.setText(coach.getTeachNum() + "次");
		coachTeachYearTxt.setText(coach.getTeachYear() + "年");
		// The icon path from the server is appended to NetInterface.IMAGE, and the image is loaded
		// through the shared Volley image loader.
		coachIconImg.setRoundedImageUrl(
				NetInterface.IMAGE + coach.getIconpath(), InitVolley
						.getInstance().getImageLoader());
		int coachTeachNum = coach.getTeachNum();
		if (coachTeachNum > 19 && coachTeachNum < 50) {

		} else if (coach.getTeachNum() > 49 && coachTeachNum < 80) {

		} else if (coach.getTeachNum() > 79 && coachTeachNum < 120) {

		} else if (coach.getTeachNum() > 119 && coachTeachNum < 180) {

		} else if (coach.getTeachNum() > 179) {

		}
	}

	@SuppressLint("NewApi")
	private void initData() {
		// Both extras must be present. order is used at once for its getJid value to query the
		// coach, so a missing order fails here.
		mine = (Mine) this.getIntent().getExtras().getSerializable("mine");
		order = (Order) this.getIntent().getExtras().getSerializable("order");
		new NetWorkUtils().getInstance().work(
				new NetInterface().getInstance().queryCoachDetail(
						order.getJid()), coachDetailCallBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.write_review_btn:
			// A review can only be sent with non-empty text and a rating above zero; tags are
			// optional.
			if("".equals(reviewEdt.getText().toString()) ||
					reviewRating.getRating() == 0){
				toast("你还有未填写的内容");
				return;
			}
			StringBuffer choose = new StringBuffer("");
			// Joins the tags with commas and no trailing comma: ["贴心", "神准时"] gives "贴心,神准时", one
			// tag gives just that tag, and none gives an empty string.
			for(int i=0;i<chooseList.size()-1;i++){
				choose.append(chooseList.get(i)).append(",");
			}
			if (chooseList.size() > 0) {
				choose.append(chooseList.get(chooseList.size()-1));
			}
			// A missing mine means no logged-in user. A missing coach means coachDetailCallBack
			// has not run yet, so the user is asked to wait and can press the button again.
			if (mine != null) {
				if (order != null && coach != null) {
					new NetWorkUtils().getInstance().work(
							new NetInterface().getInstance().writeReview(
									coach.getId(), mine.getUid(), order.getId(),
									reviewEdt.getText().toString(),
									(int) reviewRating.getRating(),choose.toString()),
							writeReviewCallBack);
				} else {
					toast("数据加载中，请耐心等待");
				}
			} else {
				toast("您还没有登陆，请先登陆");
			}
			break;

		default:
			break;
		}
	}

	private NetWorkCallBack<BaseResult> writeReviewCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			// Only a parsed message code of 1 counts as success; any other reply leaves the form
			// open with no message.
			if (JsonUtils.parseMsg(json) == 1) {
				toast("评价成功");
				// On success the user's haha value grows by 10, and the updated record is saved in
				// App under "mine" so other screens read the new value.
				int haha = mine.getHaha();
				haha += 10;
				mine.setHaha(haha);
				App.put("mine", mine);
				// The caller gets RESULT_OK with the float rating under the "rating" extra.
				setResult(RESULT_OK, new Intent().putExtra("rating", reviewRating.getRating()));
				finish();
			}
		}
	};
	private NetWorkCallBack<BaseResult> pushCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {

		}
	};
	private NetWorkCallBack<BaseResult> coachDetailCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			// Stores the coach before filling the header; this also lets onClick submit from now
			// on.
			coach = JsonUtils.parseCoachDetail(json);
			initCoach();

		}
	};

}
