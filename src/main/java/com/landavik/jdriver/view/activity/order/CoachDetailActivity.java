/*
 * Shows one coach's profile, taken from the "coach" Intent extra, together with paged reviews, up
 * to four tag bubbles and a booking button. initData reads the extras and starts the network
 * queries, and their callbacks fill fields later on; initView runs after it because it reads coach
 * straight away. The order button checks login, the registration state held in baoming, the school
 * id and the subject before it opens OrderDateActivity. On the way it may show the
 * profile-completion panel or a subject-change dialog instead. Reviews load 10 per page:
 * reviewListCallBack sets pageCount from the first page, and loadData moves pageCurrent forward
 * for each later page.
 */
package com.landavik.jdriver.view.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.landavik.jdriver.ActionTitlebar;
import com.landavik.jdriver.App;
import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Biaoqian;
import com.landavik.jdriver.model.Coach;
import com.landavik.jdriver.model.CoachTime;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.model.Review;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.InitVolley;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.CustomListView;
import com.landavik.jdriver.view.CustomNetWorkImageView;
import com.landavik.jdriver.view.CustomProgressDialog;
import com.landavik.jdriver.view.CyZoomInImagePopupWindow;
import com.landavik.jdriver.view.activity.feedback.PrivateLetterChatActivity;
import com.landavik.jdriver.view.activity.home.LoginActivity;
import com.landavik.jdriver.view.activity.order.adapter.ReviewAdapter;
import com.landavik.jdriver.view.dialog.Effectstype;
import com.landavik.jdriver.view.dialog.NiftyDialogBuilder;

import java.util.ArrayList;

/**
 * 教练详情页
 *
 */
@SuppressLint("NewApi")
public class CoachDetailActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Starts as the Intent extra and is later replaced by coachCallBack; the views were already
	 * filled from the Intent copy, so the replacement only affects clicks and the order checks.
	 */
	private Coach coach;
	private CustomNetWorkImageView coachIconImg;
	private CustomNetWorkImageView coachIconShowImg;
	private TextView nameTxt;
	private TextView addressTxt;
	private TextView coachIdTxt;
	private TextView teachnumTxt;
	private RatingBar scoreRating;
	private TextView subjectTxt;
	private TextView teachyearTxt;
	private TextView homeTxt;
	private TextView carTxt;
	private Button orderBtn;
	private LinearLayout locationLinear;
	private CustomListView listView;
	
	/**
	 * One-based page index; loadData increments it before it asks for the next page.
	 */
	private int pageCurrent = 1; //列表默认当前页是1
	/**
	 * Stays 0 until the first review page arrives; with 0, loadData moves pageCurrent to 2, which
	 * exceeds it, so only the footer is removed.
	 */
	private int pageCount;
	private ArrayList<Review> reviewList ;
	private ReviewAdapter reviewAdapter;
	/**
	 * Null when no user is logged in; onActivityResult sets it after a login.
	 */
	private Mine mine; //我自己
	private ArrayList<CoachTime> coachTimeList ;
	private String bookTime;
	/**
	 * -1 means the registration state has not arrived yet; baomingCallBack replaces it with the
	 * parsed msg code, and the order button branches on it.
	 */
	private int baoming = -1;
	
	private static final int LOAD_DATA_FINISH = 101;
	/**
	 * Created on the main thread as an Activity field, so a LOAD_DATA_FINISH posted from
	 * loadData's worker thread changes the list footer on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				listView.onLoadMoreCompleteAndRemoveFooter();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_detail);
		// Must come before initView, which reads coach fields at once.
		initData(); //初始化数据
		initView();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	private void initData() {
		// The Intent must carry extras with a "coach" entry; "mine" may be missing, which leaves
		// mine null.
		mine = (Mine) getIntent().getExtras().getSerializable("mine");
		
		reviewList = new ArrayList<Review>();
		coach = (Coach) getIntent().getExtras().getSerializable("coach");
		
		// No query is sent without a connection, so baoming stays -1 and the order button keeps
		// showing the loading toast.
		if (isConnect(this)) {
			if (mine != null) {
				// The registration state is only asked for a logged-in user; a later login asks
				// again in onActivityResult.
				NetWorkUtils.getInstance().work(NetInterface.getInstance().queryBaomingState(mine.getTelphone()), baomingCallBack);
			}
			NetWorkUtils.getInstance().work(NetInterface.getInstance().queryCoachDetail(coach.getId()), coachCallBack);
			// Asks for the first page with 10 reviews per page, the same size reviewListCallBack
			// uses to work out pageCount.
			NetWorkUtils.getInstance().work(NetInterface.getInstance().queryReviewList(coach.getId(), 10, pageCurrent, 0), reviewListCallBack);
			NetWorkUtils.getInstance().work(NetInterface.getInstance().queryBaoqian(coach.getId()), biaoqianCallBack);
		}
		
	}
	
	private void initListView(){
		// The adapter exists only if the first page had reviews; when it was empty, pageCount is 0
		// and loadData never requests a page that would need the adapter.
		if (reviewList != null && reviewList.size() != 0) {
			reviewAdapter = new ReviewAdapter(this, reviewList);
			listView.setAdapter(reviewAdapter);
		}
	}
	
	@SuppressLint("NewApi")
	private void initView(){
		ActionTitlebar titleBar = getTitleBar();
		titleBar.setTitle("教练详情");
		ImageView rightImg = (ImageView) titleBar.findViewById(R.id.titlebar_right_image);
		rightImg.setImageResource(R.drawable.private_letter);
		rightImg.setOnClickListener(this);
		
	
		coachIconImg = (CustomNetWorkImageView) findViewById(R.id.coach_detail_icon);
		coachIconShowImg = (CustomNetWorkImageView) findViewById(R.id.coach_detail_icon_show);
		coachIconImg.setOnClickListener(this);
		// Both image views load the same server path behind the NetInterface.IMAGE prefix; the
		// second one is drawn rounded.
		coachIconImg.setImageUrl(NetInterface.IMAGE+coach.getIconpath(), InitVolley.getInstance().getImageLoader());
		coachIconShowImg.setRoundedImageUrl(NetInterface.IMAGE+coach.getIconpath(), InitVolley.getInstance().getImageLoader());
		orderBtn = (Button) findViewById(R.id.coach_detail_order);
		orderBtn.setOnClickListener(this);
	
		nameTxt = (TextView) findViewById(R.id.coach_detail_name);
		addressTxt = (TextView) findViewById(R.id.coach_detail_address);
		coachIdTxt = (TextView) findViewById(R.id.coach_detail_coachid);
		teachnumTxt = (TextView) findViewById(R.id.coach_detail_teachnum);
		scoreRating = (RatingBar) findViewById(R.id.coach_detail_rating);
		subjectTxt = (TextView) findViewById(R.id.coach_detail_subject);
		teachyearTxt = (TextView) findViewById(R.id.coach_detail_teachyear);
		homeTxt = (TextView) findViewById(R.id.coach_detail_home);
		carTxt = (TextView) findViewById(R.id.coach_detail_car);
		locationLinear = (LinearLayout) findViewById(R.id.coach_detail_location);
		locationLinear.setOnClickListener(this);
		findViewById(R.id.coach_detail_reviews).setOnClickListener(this);
		
		
		addressTxt.setText(coach.getAddress());
		nameTxt.setText(coach.getName());
		coachIdTxt.setText(coach.getChepai());
		// For example, a teachNum of 12 shows "服务12次".
		teachnumTxt.setText("服务"+coach.getTeachNum()+"次");
		teachyearTxt.setText(coach.getTeachYear()+"年");
		subjectTxt.setText(coach.getSubject().trim());
		carTxt.setText(coach.getCar().trim());
		scoreRating.setRating(coach.getStar());
		
		listView = (CustomListView) findViewById(R.id.list);
		listView.onRefreshComplete();
		// Pull-to-refresh is turned off; the list only grows through load-more.
		listView.setCanRefresh(false);
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {		
			@Override
			public void onLoadMore() {
				// Type 1 is the only type loadData acts on.
				loadData(1);
			}
		});
		
		//完善信息相关
		wanshanInfoLinear = (LinearLayout) findViewById(R.id.wanshan_info);
		wanshanNameEdt = (EditText) findViewById(R.id.wanshan_info_name);
		// Fills in the known name in the completion panel so the user only has to add the ID
		// number.
		if (mine != null && mine.getName() != null) {
			wanshanNameEdt.setText(mine.getName());
		}
		wanshanCardEdt = (EditText) findViewById(R.id.wanshan_info_card);
		wanshanCloseImg = (ImageView) findViewById(R.id.wanshan_close );
		wanshanSubmitBtn = (Button) findViewById(R.id.wanshan_info_submit);
		wanshanSubmitBtn.setOnClickListener(this);
		wanshanCloseImg.setOnClickListener(this);
		
		//气泡相关
		qipao1Linear = (LinearLayout) findViewById(R.id.qipao1);
		qipao2Linear = (LinearLayout) findViewById(R.id.qipao2);
		qipao3Linear = (LinearLayout) findViewById(R.id.qipao3);
		qipao4Linear = (LinearLayout) findViewById(R.id.qipao4);
		titleqipao1Txt = (TextView) findViewById(R.id.qipao1_title);
		titleqipao2Txt = (TextView) findViewById(R.id.qipao2_title);
		titleqipao3Txt = (TextView) findViewById(R.id.qipao3_title);
		titleqipao4Txt = (TextView) findViewById(R.id.qipao4_title);
		numqipao1Txt = (TextView) findViewById(R.id.qipao1_num);
		numqipao2Txt = (TextView) findViewById(R.id.qipao2_num);
		numqipao3Txt = (TextView) findViewById(R.id.qipao3_num);
		numqipao4Txt = (TextView) findViewById(R.id.qipao4_num);

		
	}
	
	/**
	 * A local list shadows the field, so the received page is added to the field through
	 * CoachDetailActivity.this. pageCount is the total divided by 10, rounded up: a total of 25
	 * gives 2 + 1 = 3, a total of 30 gives 3.
	 */
	private NetWorkCallBack<BaseResult> reviewListCallBack = new NetWorkCallBack<BaseResult>() {
			@Override
			public void onComplete(String json) {
				ArrayList<Review> reviewList; 
				if (pageCurrent ==1) {
					int total = JsonUtils.parseCount(json);
					if (total%10 == 0) {
						pageCount = total/10;
					}else{
						pageCount = total/10 + 1;
					}
					reviewList = JsonUtils.parseReviewList(json);
					CoachDetailActivity.this.reviewList.addAll(reviewList);
					initListView();
				}else {	
					reviewList = JsonUtils.parseReviewList(json);
					CoachDetailActivity.this.reviewList.addAll(reviewList);
					reviewAdapter.notifyDataSetChanged();
					
					// Once the last page has arrived, load-more is switched off; pageCurrent 3
					// with pageCount 3 stops further requests.
					if (pageCurrent >= pageCount) {
						listView.setCanLoadMore(false);
					}
					listView.onLoadMoreComplete();
				}
				
			}
		};
		
		private NetWorkCallBack<BaseResult> biaoqianCallBack = new NetWorkCallBack<BaseResult>() {
			
			@Override
			public void onComplete(String json) {
				// Shows the first min(n, 4) tags in bubble order, each count prefixed with "+";
				// tags after the fourth are not shown. This code only makes bubbles visible and
				// never hides one.
				ArrayList<Biaoqian> biaoqianList = JsonUtils.parseBiaoqianList(json);
				switch (biaoqianList.size()) {
				case 0:
					// 没有标签时不显示气泡
					break;
				case 1:
					qipao1Linear.setVisibility(View.VISIBLE);
					titleqipao1Txt.setText(biaoqianList.get(0).getTitle());
					numqipao1Txt.setText("+"+biaoqianList.get(0).getNum());
					break;
				case 2:
					qipao1Linear.setVisibility(View.VISIBLE);
					qipao2Linear.setVisibility(View.VISIBLE);
					titleqipao1Txt.setText(biaoqianList.get(0).getTitle());
					titleqipao2Txt.setText(biaoqianList.get(1).getTitle());
					numqipao1Txt.setText("+"+biaoqianList.get(0).getNum());
					numqipao2Txt.setText("+"+biaoqianList.get(1).getNum());
					break;
				case 3:
					qipao1Linear.setVisibility(View.VISIBLE);
					qipao2Linear.setVisibility(View.VISIBLE);
					qipao3Linear.setVisibility(View.VISIBLE);
					titleqipao1Txt.setText(biaoqianList.get(0).getTitle());
					titleqipao2Txt.setText(biaoqianList.get(1).getTitle());
					titleqipao3Txt.setText(biaoqianList.get(2).getTitle());
					numqipao1Txt.setText("+"+biaoqianList.get(0).getNum());
					numqipao2Txt.setText("+"+biaoqianList.get(1).getNum());
					numqipao3Txt.setText("+"+biaoqianList.get(2).getNum());
					break;
				default:
					qipao1Linear.setVisibility(View.VISIBLE);
					qipao2Linear.setVisibility(View.VISIBLE);
					qipao3Linear.setVisibility(View.VISIBLE);
					qipao4Linear.setVisibility(View.VISIBLE);
					titleqipao1Txt.setText(biaoqianList.get(0).getTitle());
					titleqipao2Txt.setText(biaoqianList.get(1).getTitle());
					titleqipao3Txt.setText(biaoqianList.get(2).getTitle());
					titleqipao4Txt.setText(biaoqianList.get(3).getTitle());
					numqipao1Txt.setText("+"+biaoqianList.get(0).getNum());
					numqipao2Txt.setText("+"+biaoqianList.get(1).getNum());
					numqipao3Txt.setText("+"+biaoqianList.get(2).getNum());
					numqipao4Txt.setText("+"+biaoqianList.get(3).getNum());
					break;
				}
			}
		};
		
		@Override
		public void onClick(View v) {
			Bundle b;
			switch (v.getId()) {
			
			case R.id.coach_detail_icon:
				CyZoomInImagePopupWindow popupWindow = new CyZoomInImagePopupWindow(this);
				// Opens a popup that enlarges the tapped icon six times on both axes.
				popupWindow.zoomIn(v, 6.0F, 6.0F);
				break;
			case R.id.coach_detail_location:
				b = new Bundle();
				b.putSerializable("coach", coach);
				openActivity(MapActivity.class,b);
				break;
			case R.id.coach_detail_reviews:
				b = new Bundle();
				b.putInt("coachId", coach.getId());
				openActivity(ReviewListActivity.class,b);
				break;
			case R.id.coach_detail_order:
				// The checks run in order: login, then the registration state, then a missing
				// school id, then an unpaid fee, then the subject rule, and only after all of them
				// the booking screen.
				if (mine == null) {
					openActivityForResult(LoginActivity.class);
				}else if (baoming == -1) {
					toast("正在加载学员数据，请稍后");
				}else if (mine.getSchoolId() == 0 && coach.getBaomingfeitype() == 1) {
					wanshanInfoLinear.setVisibility(View.VISIBLE);
				}else if(baoming == 0 && coach.getBaomingfeitype() != 0){
					toast("您还没有支付报名费");
				}else if (mine != null && mine.getCanDiffrentBook() == 0 && "科二".equals(mine.getSubject().replace("目", ""))&& !coach.getSubject().replace("目", "").contains(mine.getSubject().replace("目", ""))) {
					final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(this, R.style.dialog_untran);
					dialogBuilder.setCanceledOnTouchOutside(false);
					dialogBuilder
						.withTitle("温馨提示").withTitleColor("#FFFFFF").withDividerColor("#11000000").withMessage("您的科二课时还未用尽，请确认是否已经学习完毕并通过考试，如您继续进行预约，将不能再预约科二的教练，课时剩余数也会清零").withMessageColor("#000000")
						.withEffect(Effectstype.Fadein).withButton1Text("确认预约").withButton2Text("取消").setButton1Click(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialogBuilder.dismiss();
									// changeCallBack moves the user on to 科三 and opens booking
									// only when the server answers 1.
									NetWorkUtils.getInstance().work(NetInterface.getInstance().changeSubject(mine.getUid()), changeCallBack);
								}
							}).setButton2Click(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogBuilder.dismiss();
								}
							});
					// If the dialog cannot be shown, a toast appears instead and no booking
					// starts.
					try {
						dialogBuilder.show();
					} catch (Exception e) {
						toast("哈哈e学车");
					}
				}else {	
					b = new Bundle();
					b.putSerializable("coach", coach);
					b.putSerializable("mine", mine);
					
					openActivity(OrderDateActivity.class,b);
				}
				break;
			case R.id.wanshan_close:
				wanshanInfoLinear.setVisibility(View.GONE);
				// Hides the panel and sets a touch listener that returns false, so touches on it
				// are not consumed.
				wanshanInfoLinear.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return false;
					}
				});
				break;
			case R.id.wanshan_info_submit:
				// Kept in a field so that wanshanCallBack can write the submitted name into mine
				// when the server accepts it.
				wanshanName = wanshanNameEdt.getText().toString();
				String wanshanCard = wanshanCardEdt.getText().toString();
				// Only empty inputs are refused; the ID number's format is not checked here.
				if ("".equals(wanshanName)) {
					Toast.makeText(this, "请输入你的姓名", Toast.LENGTH_LONG).show();
				}else if ("".equals(wanshanCard)) {
					Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_LONG).show();
				}else {
					// mine is not null here because the panel only opens from the order branch
					// that comes after the login check.
					NetWorkUtils.getInstance().work(NetInterface.getInstance().wanshanInfo(coach.getSchoolId(), wanshanName, mine.getTelphone(), wanshanCard), wanshanCallBack);
				}
				break;
				
			case R.id.titlebar_right_image:
				openActivity(PrivateLetterChatActivity.class);
				break;
			default:
				break;
			}
		}
		
		/**
		 * Fields for the profile-completion panel, which the order button opens when no school id
		 * is set.
		 */
		private String wanshanName;
		private LinearLayout wanshanInfoLinear;
		private EditText wanshanNameEdt;
		private EditText wanshanCardEdt;
		private ImageView wanshanCloseImg;
		private Button wanshanSubmitBtn;
		private NetWorkCallBack<BaseResult> changeCallBack = new NetWorkCallBack<BaseResult>() {
			
			// Any answer other than 1 does nothing, so the user stays on this screen with the
			// subject unchanged.
			@Override
			public void onComplete(String json) {
				int msg = JsonUtils.parseMsg(json);
				if (msg == 1) {
					toast("成功");
					mine.setSubject("科三");
					// Saves the updated user in App under "mine", the same key that
					// baomingCallBack and wanshanCallBack use.
					App.put("mine", mine);
					
				
					Bundle b = new Bundle();
					b.putSerializable("coach", coach);
					b.putSerializable("mine", mine);
					
					openActivity(OrderDateActivity.class,b);
				}
			}
		};
			
		
		private NetWorkCallBack<BaseResult> coachCallBack = new NetWorkCallBack<BaseResult>() {
			@Override
			public void onComplete(String json) {
				// Replaces coach with the server's detail version; the views that are already
				// shown are not refreshed.
				coach = JsonUtils.parseCoachDetail(json);
			}
		};
		
		private NetWorkCallBack<BaseResult> baomingCallBack = new NetWorkCallBack<BaseResult>() {

			@Override
			public void onComplete(String json) {
				// Besides baoming, copies the school id and subject from the same reply into mine
				// and saves it, so the order checks read fresh values.
				baoming = JsonUtils.parseMsg(json);
				mine.setSchoolId(JsonUtils.parseJxid(json));
				mine.setSubject(JsonUtils.parseSubject(json));
				App.put("mine", mine);

			}
		};
		
		private NetWorkCallBack<BaseResult> wanshanCallBack = new NetWorkCallBack<BaseResult>() {

			@Override
			public void onComplete(String json) {
				// Result codes: 1 means saved, 0 means the submit failed, 2 means the fee was
				// already paid, 3 means no such learner, and 4 means wrong school information; any
				// other code shows nothing.
				int msg = JsonUtils.parseMsg(json);
				if (msg == 1) {
					toast("完善信息成功");
					wanshanInfoLinear.setVisibility(View.GONE);
					wanshanInfoLinear.setOnTouchListener(new View.OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return false;
						}
					});
					mine.setName(wanshanName);
					// Gives mine the coach's school id, so the next order tap gets past the
					// school-id check without reopening the panel.
					mine.setSchoolId(coach.getSchoolId());
					App.put("mine", mine);
				}else if (msg== 0) {
					toast("提交失败");
				}else if (msg == 2 ) {
					toast("学员报名费已交纳");
				}else if (msg == 3) {
					toast("没有此学员");
				}else if (msg == 4) {
					toast("驾校信息错误");
				}
			}
		};
		
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Handles the login screen opened by the order button; on success it takes the
			// returned user and asks for its registration state again.
			if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
				mine = (Mine) data.getExtras().getSerializable("mine");
				if (mine != null) {
					NetWorkUtils.getInstance().work(NetInterface.getInstance().queryBaomingState(mine.getTelphone()), baomingCallBack);
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		
		private CustomProgressDialog progressDialog = null;
		
		@SuppressWarnings("unused")
		private void startProgressDialog() {
			// The dialog is created lazily and reused; stopProgressDialog clears it so the next
			// start creates a new one.
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.createDialog(this);
				progressDialog.setMessage("正在加载中...");
			}
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
		@SuppressWarnings("unused")
		private void stopProgressDialog() {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog.cancel();
				progressDialog = null;
			}
		}
		
		
		public void loadData(final int type) {
			// Runs on a new thread, bumps pageCurrent and then either requests that page or posts
			// LOAD_DATA_FINISH. For example, with pageCount 3 and pageCurrent 3, the page becomes
			// 4, which exceeds 3, so only the footer is removed.
			new Thread() {
				@Override
				public void run() {
					switch (type) {
					case 1:
						pageCurrent++;						
						if (pageCurrent <= pageCount) {
							NetWorkUtils.getInstance().work(NetInterface.getInstance().queryReviewList(coach.getId(), 10, pageCurrent, 0), reviewListCallBack);
						}else{
							Message message = mHandler.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(message);
						}
						break;
					default:
						break;
					}
				}
			}.start();
		}

		

		
		
		//气泡相关
		private LinearLayout qipao1Linear;
		private LinearLayout qipao2Linear;
		private LinearLayout qipao3Linear;
		private LinearLayout qipao4Linear;
		/**
		 * Bubble n shows tag n-1 from biaoqianCallBack: its title here, and "+" with the tag count
		 * in the matching num view.
		 */
		private TextView titleqipao1Txt;
		private TextView titleqipao2Txt;
		private TextView titleqipao3Txt;
		private TextView titleqipao4Txt;
		private TextView numqipao1Txt;
		private TextView numqipao2Txt;
		private TextView numqipao3Txt;
		private TextView numqipao4Txt;

	
}
