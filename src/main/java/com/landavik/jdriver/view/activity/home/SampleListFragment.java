/*
 * Builds the side menu's personal-center panel. It shows the user's name, phone, balance, coupon
 * count, coin count and avatar, and sends taps on its rows to other screens. onStart fills the
 * views from a Mine cached in App under "mine". When none is cached but a uid is remembered, it
 * fetches the profile over the network instead, and mineCallBack fills the views and caches the
 * result. The mine field and the displayed phone text are shared state that onClick reads. The
 * phone text decides between the login screen and the profile screen, and mine is passed as the
 * "mine" extra to most targets.
 */
package com.landavik.jdriver.view.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.toolbox.NetworkImageView;
import com.landavik.jdriver.App;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.InitVolley;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.util.SystemUtil;
import com.landavik.jdriver.view.activity.feedback.FeedBackListActivity;
import com.landavik.jdriver.view.activity.feedback.PrivateLetterListActivity;
import com.landavik.jdriver.view.activity.mall.MallActivity;
import com.landavik.jdriver.view.activity.message.MessageListActivity;
import com.landavik.jdriver.view.activity.more.MoreActivity;
import com.landavik.jdriver.view.activity.order.CurrentOrderListActivity;
import com.landavik.jdriver.view.activity.progress.ProgressActivity;

import java.util.Set;

/**
 * 侧边栏的页面，包括个个中心的头像列表
 * 
 */
public class SampleListFragment extends Fragment implements View.OnClickListener {
	
	private ImageView mobileImg;
	private TextView mobileTxt;
	private LinearLayout mineLinear;
	private LinearLayout currentOrderLinear;//当前订单
	private LinearLayout mallLinear;//e-mall
	private LinearLayout feedbackLinear;//专线反馈
	private LinearLayout addPriceLinear;//加价段
	private LinearLayout messageLinear;//消息
	private LinearLayout letterLinear;//私信
	private LinearLayout feedbackCenterLinear;//反馈中心
	private LinearLayout activityLinear;
	private LinearLayout moreLinear;//更多设置
	private TextView nameTxt;//姓名
	private TextView phoneTxt;
	private TextView priceTxt;//余额
	private TextView freeTxt;//卡券
	private TextView hahaTxt;//哈哈币
	private NetworkImageView headImg;
	/**
	 * Current user's profile, refreshed on every onStart from the App cache or by mineCallBack. It
	 * can be null when neither supplied one, and is then passed on as a null "mine" extra.
	 */
	private Mine mine;
	
	public static SampleListFragment newInstance(int num) {
		SampleListFragment pageFragment = new SampleListFragment();
		Bundle b = new Bundle();
		pageFragment.setArguments(b);
		return pageFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.slidingmenu_mine, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here rather than in onCreateView because initView goes through
		// getView(), which returns the inflated root only after onCreateView has returned.
		initView();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		mobileImg = (ImageView) getView().findViewById(R.id.sliding_mine_mobile_icon);
		mobileTxt = (TextView) getView().findViewById(R.id.sliding_mine_moblie_txt);
		currentOrderLinear = (LinearLayout) getView().findViewById(R.id.mine_current_order);
		feedbackLinear = (LinearLayout) getView().findViewById(R.id.mine_feedback);
		addPriceLinear = (LinearLayout) getView().findViewById(R.id.mine_add_price);
		messageLinear = (LinearLayout) getView().findViewById(R.id.mine_message);
		mineLinear = (LinearLayout) getView().findViewById(R.id.mine_login);
		moreLinear = (LinearLayout) getView().findViewById(R.id.mine_more);
		mallLinear = (LinearLayout) getView().findViewById(R.id.mine_e_mall);
		nameTxt = (TextView) getView().findViewById(R.id.mine_name);
		phoneTxt = (TextView) getView().findViewById(R.id.mine_phone);
		letterLinear = (LinearLayout) getView().findViewById(R.id.mine_private_letter);
		feedbackCenterLinear = (LinearLayout) getView().findViewById(R.id.mine_feedback_center);
		activityLinear = (LinearLayout) getView().findViewById(R.id.mine_activity);
		priceTxt = (TextView) getView().findViewById(R.id.mine_price);
		freeTxt = (TextView) getView().findViewById(R.id.mine_free);
		hahaTxt = (TextView) getView().findViewById(R.id.mine_haha);
		headImg = (NetworkImageView) getView().findViewById(R.id.slidingmenu_head);
		
		// The phone icon, the phone text and every row share this fragment as their listener, and
		// onClick tells them apart by view id; the name and balance texts get no listener.
		mobileImg.setOnClickListener(this);
		mobileTxt.setOnClickListener(this);
		currentOrderLinear.setOnClickListener(this);
		feedbackLinear.setOnClickListener(this);
		addPriceLinear.setOnClickListener(this);
		mineLinear.setOnClickListener(this);
		moreLinear.setOnClickListener(this);
		mallLinear.setOnClickListener(this);
		messageLinear.setOnClickListener(this);
		letterLinear.setOnClickListener(this);
		feedbackCenterLinear.setOnClickListener(this);
		activityLinear.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Icon and text share one case, so either one starts a direct ACTION_CALL to the service
		// line. On Android this needs the CALL_PHONE permission, and the new-task flag lets the
		// call screen start as its own task.
		case R.id.sliding_mine_mobile_icon:
		case R.id.sliding_mine_moblie_txt:
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"4000000000"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivity(intent);
			break;
		case R.id.mine_login://登录
			// The login state is read from the displayed phone text. onStart and mineCallBack
			// write "未登录" there when no user is known or the cached user has an empty phone, so
			// any other text opens the profile screen with mine.
			if("未登录".equals(phoneTxt.getText().toString())){
				Intent intent2Login = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivity(intent2Login);
			}else{
				Bundle b = new Bundle();
				// putSerializable requires Mine to be Serializable, which is also what the other
				// cases rely on when they pass mine through putExtra.
				b.putSerializable("mine", mine);
				Intent intent2Mine = new Intent(getActivity(), OutMineActivity.class);
				intent2Mine.putExtras(b);
				getActivity().startActivity(intent2Mine);
			}
			break;
		case R.id.mine_current_order://当前订单
			Intent intent2CurrentOrder = new Intent(getActivity(), CurrentOrderListActivity.class);
			intent2CurrentOrder.putExtra("mine", mine);
			getActivity().startActivity(intent2CurrentOrder);
			break;
		case R.id.mine_e_mall://e-mall
			Intent intent2Mall = new Intent(getActivity(), MallActivity.class);
			getActivity().startActivity(intent2Mall);
			break;
		case R.id.mine_feedback://专线反馈
			Intent intent2Feedback = new Intent(getActivity(), FeedBackListActivity.class);
			intent2Feedback.putExtra("mine", mine);
			getActivity().startActivity(intent2Feedback);
			break;
		case R.id.mine_add_price://加价段
			Intent intent2Progress = new Intent(getActivity(), ProgressActivity.class);
			intent2Progress.putExtra("mine", mine);
			getActivity().startActivity(intent2Progress);
			break;
		case R.id.mine_feedback_center://反馈中心
			Intent intent2FeedBackCenter = new Intent(getActivity(),FeedBackCenterActivity.class);
			intent2FeedBackCenter.putExtra("mine", mine);
			getActivity().startActivity(intent2FeedBackCenter);
			break;
		case R.id.mine_activity://活动列表
			Intent intent2Act = new Intent(getActivity(), ActListActivity.class);
			intent2Act.putExtra("mine", mine);
			getActivity().startActivity(intent2Act);
			break;
		case R.id.mine_private_letter://私信
			Intent intent2Letter = new Intent(getActivity(),PrivateLetterListActivity.class);
			intent2Letter.putExtra("mine", mine);
			getActivity().startActivity(intent2Letter);
			break;
		case R.id.mine_more://点击更多设置，跳转到更多页面
			Intent intent2More = new Intent(getActivity(), MoreActivity.class);
			getActivity().startActivity(intent2More);
			break;
		case R.id.mine_message://点击消息，跳转到消息列表
			Intent intent2Message = new Intent(getActivity(), MessageListActivity.class);
			getActivity().startActivity(intent2Message);
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Re-read on each start, so a Mine stored under "mine" since the last visit, for example
		// by mineCallBack, is shown without a new request.
		mine = (Mine) App.get("mine");
		SystemUtil su = new SystemUtil(getActivity());
		int showRemember = su.showRemember();
		// uid stays -1 unless the remember flag is exactly 1; -1 then means there is no saved user
		// to fetch.
		int uid = -1;
		if (showRemember == 1) {
			uid = su.showUid();
		}
		if(mine!=null){
			// A cached Mine with an empty phone is treated as logged out: placeholders are shown
			// and the balance, coupon and coin texts are blanked.
			if ("".equals(mine.getTelphone())) {
				nameTxt.setText("用户");
				phoneTxt.setText("未登录");
				priceTxt.setText("");
				freeTxt.setText("");
				hahaTxt.setText("");
				headImg.setImageResource(R.drawable.user_default);
			} else {
				nameTxt.setText(mine.getName());
				phoneTxt.setText(mine.getTelphone());
				// Values are shown with unit text; for example, a coupon count of 3 displays as "3
				// 张" and the balance gets a "￥" prefix.
				priceTxt.setText("￥" + mine.getPrice());
				freeTxt.setText(mine.getFree()+" 张");
				hahaTxt.setText(mine.getHaha()+"");
				headImg.setRoundedImageUrl(NetInterface.IMAGE+mine.getIconPath(), InitVolley.getInstance().getImageLoader());
				
			}
			/**
			 * 设置推送的别名
			 */
			JPushInterface.setAlias(getActivity(), mine.getTelphone(), new TagAliasCallback() {
				
				// Result of setting the push alias to the cached phone number, which also happens
				// when that number is empty. The callback body does nothing with the status code
				// or tags.
				@Override
				public void gotResult(int arg0, String arg1, Set<String> arg2) {
				}
			});
		}else if(uid!=-1){
			// The profile is fetched only when no Mine is cached but a uid is remembered, and the
			// reply arrives in mineCallBack. Without network, the views keep whatever they showed
			// before.
			if (NetWorkUtils.checkNet(getActivity())) {
				new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryMineDetail(uid), mineCallBack);
			}
		}else if(mine==null){
			// Reached only with no cached Mine and no remembered uid, so the panel shows the
			// logged-out placeholders.
			nameTxt.setText("用户");
			phoneTxt.setText("未登录");
			priceTxt.setText("");
			freeTxt.setText("");
			hahaTxt.setText("");
			headImg.setImageResource(R.drawable.ic_launcher);
		}
	}
	
	/**
	 * Handles the profile fetched from onStart. It parses the reply and puts the result, null
	 * included, into the App cache under "mine", so a non-null result lets the next onStart skip
	 * the request. It then fills the views the same way onStart does, but it does not set the push
	 * alias.
	 */
	private NetWorkCallBack<BaseResult> mineCallBack = new NetWorkCallBack<BaseResult>(){

		@Override
		public void onComplete(String result) {
			mine = JsonUtils.parseMine(result);
			App.put("mine", mine);
			// A null parse result leaves the views as they were.
			if(mine!=null){
				if ("".equals(mine.getTelphone())) {
					nameTxt.setText("用户");
					phoneTxt.setText("未登录");
					priceTxt.setText("");
					freeTxt.setText("");
					hahaTxt.setText("");
					headImg.setImageResource(R.drawable.ic_launcher);
				} else {
					nameTxt.setText(mine.getName());
					phoneTxt.setText(mine.getTelphone());
					priceTxt.setText("￥" + mine.getPrice());
					freeTxt.setText(mine.getFree()+" 张");
					hahaTxt.setText(mine.getHaha()+"");
					headImg.setRoundedImageUrl(NetInterface.IMAGE+mine.getIconPath(), InitVolley.getInstance().getImageLoader());
				}
			}
		}
	};

}
