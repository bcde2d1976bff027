/*
 * Home screen fragment that shows driving schools near the user on an AMap 2D map, a slide-up
 * coach list for a tapped school, and a panel of buttons that open other screens. Location fixes
 * arrive in onLocationChanged; on the first fix after a reset, it reverse-geocodes the point and
 * queries the school, booking, QQ and picture endpoints. schoolCallback turns the schools into
 * labelled markers. Tapping a school marker resets coachList and pageCurrent1 and requests page 1.
 * paging then builds the list, and the list's load-more hook calls loadData for later pages.
 * onActivityCreated must run initMapView before initLocation, because fixes use aMap and
 * geocoderSearch.
 */
package com.landavik.jdriver.view.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.landavik.jdriver.App;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.City;
import com.landavik.jdriver.model.Coach;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.model.School;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.InitVolley;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.util.AMapUtil;
import com.landavik.jdriver.util.AppLogger;
import com.landavik.jdriver.util.SystemUtil;
import com.landavik.jdriver.view.CustomListView;
import com.landavik.jdriver.view.CustomNetWorkImageView;
import com.landavik.jdriver.view.activity.addprice.AddPriceActiviy;
import com.landavik.jdriver.view.activity.mall.MallActivity;
import com.landavik.jdriver.view.activity.message.MessageListActivity;
import com.landavik.jdriver.view.activity.message.NoticeListActivity;
import com.landavik.jdriver.view.activity.more.MoreActivity;
import com.landavik.jdriver.view.activity.order.CoachDetailActivity;
import com.landavik.jdriver.view.activity.order.CurrentOrderListActivity;
import com.landavik.jdriver.view.activity.progress.ProgressActivity;
import com.landavik.jdriver.view.dialog.Effectstype;
import com.landavik.jdriver.view.dialog.NiftyDialogBuilder;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

/**
 * One object acts as the map's location source, the location listener, the marker, info-window and
 * geocode listener, and the click handler for every button. All these callbacks therefore read and
 * write the same fields, such as schoolList, hasdate, coachList and the page counters.
 */
@SuppressLint("ValidFragment")
public class ModeFragment extends Fragment implements LocationSource,
		AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
		AMap.OnMarkerDragListener, AMap.OnMapLoadedListener, View.OnClickListener,
		AMap.InfoWindowAdapter, GeocodeSearch.OnGeocodeSearchListener {

	/**
	 * Public key name for passing an argument to this fragment; the shown code never reads it.
	 */
	public static final String ARG = "arg";

	private MapView mapView;
	/**
	 * Taken from mapView in initMapView; null until then. onResume, the geocode callbacks and the
	 * marker code all expect it to be set.
	 */
	private AMap aMap;
	/**
	 * Client owned by the map's location source. activate creates it and deactivate destroys it
	 * and sets it to null, so the map_location button only acts while the source is active.
	 */
	private LocationManagerProxy mAMapLocationManager;
	/**
	 * A second client, created by initLocation and released in onPause. It reports to this same
	 * object, so both clients feed onLocationChanged.
	 */
	private LocationManagerProxy mLocationManagerProxy;

	/* UI */
	private ImageView mineImg, priceToumingImg, showModeImg;
	ImageView renwuImg, orderImg, filterImg, listImg, titleImg, redImg, toumingImg;
	RelativeLayout titleImg2;
	private CustomNetWorkImageView priceImg;

	private LinearLayout accountLinear,
			orderLinear, addPriceLinear, progressLinear, messageLinear,
			settingLinear, mallLinear, renwuLinear, coachListLinear,
			filterTitleLinear, filterLinear, shouLinear, autoLinear;
	LinearLayout contentLinear, backLinear;

	Button mapBtn, listBtn;

	private TextView schoolNameTxt, coachNumTxt, coachDistanceTxt, filter1Txt,
			filter2Txt, filter3Txt, filter4Txt, filterTxt, shouTxt, autoTxt;

	private CustomListView listView;

	private RelativeLayout messageRala;

	private View toumingView;

	private ImageView serviceImg, shouImg, autoImg,locationImg;

	private FrameLayout adFrame, updateFram;

	/**
	 * Rows of the coach panel. Each marker tap or sort change replaces this with a new list, which
	 * is also how loadData tells a stale page reply from a current one.
	 */
	ArrayList<Coach> coachList;
	/**
	 * Null until the first school reply after a reset. onLocationChanged loads data only while it
	 * is null, and the map_location button sets it back to null to force a reload.
	 */
	private ArrayList<School> schoolList;
	private CoachAdapter coachAdapter;
	/**
	 * School whose coaches are listed; set when a school marker is tapped, and null before that.
	 */
	private School school;
	private Mine mine;
	private int xid;
	private SystemUtil su;
	private String search;
	private String car;
	private String xian;
	/**
	 * Position of the last fix that passed network2GetData's non-zero check; sent to the coach
	 * list screen and the filter screen. Both are 0 before that fix.
	 */
	private double lng, lat;

	/**
	 * QQ and SSX start as "" so the extras put into the service and booking intents are never null
	 * before their replies arrive. nowCity stays null until the first successful fix.
	 */
	private String nowCity, nowDistrict, QQ = "", SSX = "";

	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * hasdate turns true after a school reply and gates drawing the school markers, so later
	 * replies do not stack duplicate markers. It is cleared in onActivityCreated and by
	 * map_location.
	 */
	private boolean hasdate = false, hasfirst = false;
	private Marker geoMarker;

	/* 加载数据 */
	private static final int LOAD_DATA_FINISH = 101;
	private int pageCurrent1 = 1, pageCount1; // 频道1的页码
	/**
	 * Sort option for coach queries, 1 to 4, matching the four filter labels; updateCoach applies
	 * changes.
	 */
	private int filter = 1;
	private int subject;

	private Marker regeoMarker;

	private CheckBox updateCheck;
	private Button updateBtn;

	UMSocialService mController;

	/**
	 * 用来具体查询地址坐标的类
	 */
	private GeocodeSearch geocoderSearch;

	private LatLonPoint latLonPoint;

	/**
	 * Set only by the one-argument constructor. A fragment recreated by the system goes through
	 * the no-arg constructor, so it then stays 0.
	 */
	private int position;

	/**
	 * Receives LOAD_DATA_FINISH from loadData and removes the load-more footer.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				// Ends the load-more state when loadData finds no pages left; other message codes
				// are ignored.
				listView.onLoadMoreCompleteAndRemoveFooter();
				break;
			}
		}
	};

	public ModeFragment() {
	}

	/**
	 * Non-default constructor, which is why the class carries the ValidFragment lint suppression.
	 */
	public ModeFragment(int position) {
		this.position = position;
	}

	private NetWorkCallBack<BaseResult> schoolCallback = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			AppLogger.e(json);
			// Replaces any earlier list, so marker taps always search the latest reply.
			schoolList = JsonUtils.parseSchoolList(json);
			// When the city has no schools, one entry with id 0 is placed at the user's own
			// position, named to say the city is not open yet. Its marker still appears, but
			// onMarkerClick never matches id 0 to a school.
			if(schoolList.size() == 0){
				School s = new School();
				s.setBianhaoId(0);
				s.setName("该城市暂未开通");
				s.setLat(lat);
				s.setLng(lng);
				schoolList.add(s);
			}
			// Markers are drawn only for the first reply since the last reset; a repeat reply just
			// swaps schoolList.
			if (hasdate == false) {
				for (int i = 0; i < schoolList.size(); i++) {
					School school = schoolList.get(i);
					// The fragment may be detached by the time the reply arrives; getActivity() is
					// needed to inflate the marker view.
					if (aMap != null && getActivity() != null) {
						// The school's id goes into the marker's period, which onMarkerClick reads
						// back to find the school. The label shows the name and "<n>名教练，<d>km",
						// for example "8名教练，2.5km".
						aMap.addMarker(new MarkerOptions()
								.anchor(0.5f, 0.5f)
								.position(
										new LatLng(school.getLat(), school
												.getLng()))
								.period(school.getBianhaoId())
								.title(school.getName())
								.icon(BitmapDescriptorFactory.fromView(getView(
										school.getName(), school.getCoachNum()
												+ "名教练，" + school.getDistance()
												+ "km", getActivity(), 1.0, true)))
								.draggable(true));
					}
				}
			}

			hasdate = true;
		}
	};

	private NetWorkCallBack<BaseResult> coachListCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {

			// Every reply to the page-1 request is handled by paging, which uses pageCurrent1 to
			// choose between building the list and appending to it.
			paging(json);
		}
	};

	private NetWorkCallBack<BaseResult> bookOpenCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			int msg = JsonUtils.parseBookOpen(json);
			switch (msg) {
			case 0:
				break;

			default:
				break;
			}
		}
	};

	private NetWorkCallBack<BaseResult> QQCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			// Kept for the 90 service and booking intents opened from onClick.
			QQ = JsonUtils.parseQQ(json);
		}
	};

	private NetWorkCallBack<BaseResult> PicCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			String imgUrl = JsonUtils.parsePic(json);
			// Clears the placeholder first, so nothing is drawn until the network image loads.
			priceImg.setDefaultImage(0);
			priceImg.setImageUrl(imgUrl,
					InitVolley.getInstance().getImageLoader());
			su = new SystemUtil(getActivity());
			// The ad frame is shown and the picture made tappable only when SystemUtil.showAd()
			// returns -1; otherwise both stay hidden or disabled.
			if (su.showAd() == -1) {
				adFrame.setVisibility(View.VISIBLE);
				priceImg.setEnabled(true);
				priceImg.setClickable(true);
			} else {
				adFrame.setVisibility(View.GONE);
				priceImg.setEnabled(false);
				priceImg.setClickable(false);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.mode_map, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reset on every view creation, so the first school reply after it draws markers again.
		hasdate = false;

		search = (String) App.get("SearchCoach");

		car = (String) App.get("jiashizheng");
		xian = (String) App.get("xian");
		
		// The shared title bar swaps its text for an image; its back and right images are wired
		// further down as the menu and filter buttons.
		RelativeLayout titlebar = (RelativeLayout) getView().findViewById(
				R.id.titlebar);
		titlebar.findViewById(R.id.titlebar_tv).setVisibility(View.GONE);
		titlebar.findViewById(R.id.titlebar_img).setVisibility(View.VISIBLE);
		
		filterImg = (ImageView) getView().findViewById(R.id.map_filter);
		renwuImg = (ImageView) getView().findViewById(R.id.map_title_renwu);
		orderImg = (ImageView) getView().findViewById(R.id.map_title_order);
		listImg = (ImageView) getView().findViewById(R.id.map_list);
		titleImg = (ImageView) getView().findViewById(R.id.map_title);
		titleImg2 = (RelativeLayout) getView().findViewById(R.id.map_title2);
		redImg = (ImageView) getView().findViewById(R.id.map_red_point);
		toumingImg = (ImageView) getView().findViewById(R.id.touming);
		contentLinear = (LinearLayout) getView().findViewById(R.id.map_content);
		backLinear = (LinearLayout) getView().findViewById(R.id.map_back);
		accountLinear = (LinearLayout) getView().findViewById(R.id.map_account);
		orderLinear = (LinearLayout) getView().findViewById(R.id.map_service);
		addPriceLinear = (LinearLayout) getView().findViewById(
				R.id.map_add_price);
		progressLinear = (LinearLayout) getView().findViewById(
				R.id.map_studyprogress);
		messageLinear = (LinearLayout) getView().findViewById(R.id.map_message);
		settingLinear = (LinearLayout) getView().findViewById(R.id.map_setting);
		mallLinear = (LinearLayout) getView().findViewById(R.id.map_mall);
		renwuLinear = (LinearLayout) getView().findViewById(R.id.map_renwu);
		schoolNameTxt = (TextView) getView().findViewById(
				R.id.map_coachlist_schoolname);
		coachNumTxt = (TextView) getView().findViewById(
				R.id.map_coachlist_coachnum);
		coachDistanceTxt = (TextView) getView().findViewById(
				R.id.map_coachlist_distance);
		listView = (CustomListView) getView().findViewById(R.id.list);
		coachListLinear = (LinearLayout) getView().findViewById(
				R.id.map_coachlist_rela);
		filter1Txt = (TextView) getView().findViewById(R.id.filter_1);
		filter2Txt = (TextView) getView().findViewById(R.id.filter_2);
		filter3Txt = (TextView) getView().findViewById(R.id.filter_3);
		filter4Txt = (TextView) getView().findViewById(R.id.filter_4);
		filterTxt = (TextView) getView().findViewById(
				R.id.map_coachlist_filtertxt);
		filterLinear = (LinearLayout) getView().findViewById(
				R.id.map_coachlist_filter_liear);
		filterTitleLinear = (LinearLayout) getView().findViewById(
				R.id.map_coachlist_filter);
		toumingView = (View) getView().findViewById(R.id.map_coachlist_touming);
		priceImg = (CustomNetWorkImageView) getView().findViewById(
				R.id.price_pic);
		priceToumingImg = (ImageView) getView().findViewById(R.id.price_touming);
		priceImg.setOnClickListener(this);

		// The ad picture and its overlay stay untappable until PicCallBack or the map_fenghuolun
		// toggle enables them.
		priceImg.setEnabled(false);
		priceImg.setClickable(false);
		priceToumingImg.setOnClickListener(this);
		priceToumingImg.setEnabled(false);
		priceToumingImg.setClickable(false);
		adFrame = (FrameLayout) getView().findViewById(R.id.ad_frame);
		getView().findViewById(R.id.map_fenghuolun).setOnClickListener(this);
		filter1Txt.setOnClickListener(this);
		filter2Txt.setOnClickListener(this);
		filter3Txt.setOnClickListener(this);
		filter4Txt.setOnClickListener(this);
		filterTitleLinear.setOnClickListener(this);
		toumingView.setOnClickListener(this);

		renwuImg.setOnClickListener(this);
		orderImg.setOnClickListener(this);
		accountLinear.setOnClickListener(this);
		orderLinear.setOnClickListener(this);
		addPriceLinear.setOnClickListener(this);
		progressLinear.setOnClickListener(this);
		messageLinear.setOnClickListener(this);
		settingLinear.setOnClickListener(this);
		mallLinear.setOnClickListener(this);
		renwuLinear.setOnClickListener(this);
		filterImg.setOnClickListener(this);
		listImg.setOnClickListener(this);
		titleImg.setOnClickListener(this);
		titleImg2.setOnClickListener(this);
		toumingImg.setOnClickListener(this);

		mapBtn = (Button) getView().findViewById(R.id.map_map_left);
		listBtn = (Button) getView().findViewById(R.id.map_list_right);
		mapBtn.setOnClickListener(this);
		listBtn.setOnClickListener(this);

		// The title bar's back image opens the side menu here, through the titlebar_back case in
		// onClick.
		mineImg = (ImageView) titlebar.findViewById(R.id.titlebar_back);
		mineImg.setImageResource(R.drawable.home_mine);
		mineImg.setOnClickListener(this);
		showModeImg = (ImageView) titlebar.findViewById(R.id.titlebar_right_image);
		showModeImg.setVisibility(View.VISIBLE);
		showModeImg.setImageResource(R.drawable.filter);
		showModeImg.setOnClickListener(this);

		messageRala = (RelativeLayout) getView().findViewById(R.id.message_rela);
		messageRala.setOnClickListener(this);

		updateFram = (FrameLayout) getView().findViewById(
				R.id.update_version_frame);

		Button signupBtn = (Button) getView().findViewById(R.id.map_signup);
		signupBtn.setOnClickListener(this);

		Button signNoticeBtn = (Button) getView().findViewById(
				R.id.map_signup_notice);
		signNoticeBtn.setOnClickListener(this);

		shouLinear = (LinearLayout) getView().findViewById(R.id.map_shou);
		shouLinear.setOnClickListener(this);

		autoLinear = (LinearLayout) getView().findViewById(R.id.map_auto);
		autoLinear.setOnClickListener(this);

		shouImg = (ImageView) getView().findViewById(R.id.map_shou_img);
		shouTxt = (TextView) getView().findViewById(R.id.map_shou_txt);
		autoImg = (ImageView) getView().findViewById(R.id.map_auto_img);
		autoTxt = (TextView) getView().findViewById(R.id.map_auto_txt);

		locationImg = (ImageView) getView().findViewById(R.id.map_location);
		locationImg.setOnClickListener(this);
		serviceImg = (ImageView) getView().findViewById(R.id.map_90service);
		serviceImg.setOnClickListener(this);

		su = new SystemUtil(getActivity());
		// A stored value of 1, the same value the update_version_know click saves when its box is
		// checked, keeps the update notice hidden.
		int showUpdate = su.showUpdate();
		if (showUpdate == 1) {
			updateFram.setVisibility(View.GONE);
		}
		int showFirst = su.showFirst();
		// The red dot is shown unless SystemUtil.showFirst() returns exactly 1.
		if (showFirst != 1) {
			redImg.setVisibility(View.VISIBLE);
		} else {
			redImg.setVisibility(View.GONE);
		}
		updateCheck = (CheckBox) getView().findViewById(R.id.update_version_check);
		updateCheck.setOnClickListener(this);

		updateBtn = (Button) getView().findViewById(R.id.update_version_know);
		updateBtn.setOnClickListener(this);
		
		City city = (City) App.get("city_change");
		String s = (String) App.get("city");
		
	
		// Must come before initLocation: a fix can arrive at once, and onLocationChanged calls
		// getAddress, which uses aMap and geocoderSearch created in setUpMap.
		initMapView(savedInstanceState);
		initLocation();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Read on every start, so a login or logout made in another screen is seen when the user
		// comes back.
		mine = (Mine) App.get("mine");
	}
	

	/**
	 * 初始化mapview
	 */
	private void initMapView(Bundle savedInstanceState) {
		mapView = (MapView) getView().findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);// 此方法必须调用
		// 多点触控时拦截触摸事件
		mapView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true for two or more pointers consumes the event, so pinch and
				// multi-finger gestures never reach the map; single-finger pans fall through to
				// it.
				if (event.getPointerCount() > 1) {
					return true;
				}
				return false;
			}

		});
		aMap = mapView.getMap();
		setUpMap();
	}

	/**
	 * 初始化定位
	 */
	private void initLocation() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(getActivity());
		// The network provider is requested below with GPS enabled. Fixes reach
		// onLocationChanged(AMapLocation), the same entry point as those from the map's own
		// source.
		mLocationManagerProxy.setGpsEnable(true);
		mLocationManagerProxy.requestLocationData(LocationProviderProxy.AMapNetwork,
				2000, 15, this);// 定位间隔2000毫秒，最小距离15米

	}

	private void network2GetData(double lat, double lng) {
		// A zero latitude is taken as no fix, and nothing is stored or requested.
		if (lat != 0) {
			this.lat = lat;
			this.lng = lng;

			if (mine != null) {
				xid = mine.getUid();
			} else {
				xid = 0;
			}
			String search = (String) App.get("SearchCoach");
			String car = (String) App.get("jiashizheng");

			String subject = (String) App.get("filter_subject");
			String xian = (String) App.get("xian");
			String year = (String) App.get("FilterTime");

			// Longitude is passed before latitude here. The reply goes to schoolCallback, which
			// fills schoolList and draws the markers.
			NetWorkUtils.getInstance().work(
					NetInterface.getInstance().querySchool(
							lng + "",lat + "",10,1,100,nowCity,nowDistrict),
					schoolCallback);

		}
	}

	/**
	 * 生成驾校标记的View
	 * 
	 * @param title
	 *            显示的标题
	 * @param info
	 *            显示的信息
	 * @param context
	 *            上下文
	 * @param angle
	 *            显示角度
	 * @param b
	 *            true：使用marker布局 false：使用marker2布局
	 * @return
	 */
	public static View getView(String title, String info, Context context,
			double angle, boolean b) {

		View view;
		// Only the layout and the two texts differ; angle is accepted but not applied to the view.
		if (b) {
			view = LayoutInflater.from(context).inflate(R.layout.marker, null);
		} else {
			view = LayoutInflater.from(context)
					.inflate(R.layout.marker2, null);
		}

		TextView nameTxt = (TextView) view.findViewById(R.id.marker_school_name);
		nameTxt.setText(title);

		TextView infoTxt = (TextView) view.findViewById(R.id.marker_school_info);
		infoTxt.setText(info);

		return view;
	}

	/**
	 * 将View对象转换成Bitmap
	 * 
	 * @param title
	 *            显示的标题
	 * @param info
	 *            显示的信息
	 * @param context
	 *            上下文
	 * @return
	 */
	public static Bitmap getBitmap(String title, String info, Context context,
			double angle, boolean b) {

		View view = getView(title, info, context, angle, b);

		// UNSPECIFIED specs with size 0 let the view take its natural size. The layout call then
		// gives it those bounds, which the drawing cache needs before it can render anything.
		view.measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();

		return bitmap;
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		// This fragment becomes the map's location source, so setMyLocationEnabled(true) makes the
		// map call activate and start mAMapLocationManager.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
		// Starts at zoom level 11. Once a fix arrives, the geocode callbacks move the camera to 13
		// or 15.
		CameraUpdate update = CameraUpdateFactory.zoomTo(11);
		aMap.moveCamera(update);

		aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
		aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
		aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
		aMap.setInfoWindowAdapter(this);

		geocoderSearch = new GeocodeSearch(getActivity());
		geocoderSearch.setOnGeocodeSearchListener(this);

		// Both markers start without a position. The geocode callbacks move them later, and
		// aMap.clear in the map_location case removes them along with the school markers.
		geoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory.defaultMarker(240)));
		regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory.defaultMarker(240)));

	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
			// The map's location source was deactivated at pause; enabling it again activates it.
			aMap.setMyLocationEnabled(true);
		}
		// Non-null on the first resume because onActivityCreated already started it; null after
		// any pause, so a new client is built.
		if (mLocationManagerProxy == null) {
			initLocation();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
			deactivate();
		}
		// The fragment-level location client is released here and created again in onResume.
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
			mLocationManagerProxy = null;
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The Bundle may be null here, and mapView may not exist yet if the view was never built.
		if (mapView != null && outState != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
			// Also clears mListener and releases the map's location client if a pause did not
			// already do so.
			deactivate();
		}

	}

	@Override
	public void onLocationChanged(Location aLocation) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

		// Each fix from either client is forwarded to the map so its location dot moves.
		if (mListener != null && amapLocation != null) {
			mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
		}
		// Loading runs once per reset: after schoolCallback fills schoolList, later fixes only
		// move the dot. Fixes carrying a non-zero error code are skipped and never start loading.
		if (schoolList == null  && hasdate == false && amapLocation != null
				&& amapLocation.getAMapException().getErrorCode() == 0) {
			// Stores the city for other screens. nowCity and nowDistrict stored next are sent with
			// the school query and the coach list intents.
			App.put("city", amapLocation.getCity());
			double lat = amapLocation.getLatitude();
			double lng = amapLocation.getLongitude();
			nowCity = amapLocation.getCity();
			nowDistrict = amapLocation.getDistrict();
			// The same point object is read again by onRegeocodeSearched when it moves
			// regeoMarker.
			latLonPoint = new LatLonPoint(lat, lng);
			getAddress(latLonPoint);
			network2GetData(lat, lng);
			NetWorkUtils.getInstance().work(
					NetInterface.getInstance().queryCityHasBook(
							amapLocation.getCity(), amapLocation.getDistrict()),
					bookOpenCallBack);
			NetWorkUtils.getInstance().work(
					NetInterface.getInstance().queryCityQQ(
							amapLocation.getDistrict()), QQCallBack);
			NetWorkUtils.getInstance().work(
					NetInterface.getInstance().queryPic(amapLocation.getCity()), PicCallBack);
			// Joined as "province,city,district", for example "P,C,D". It is sent as the
			// shengshixian extra to the service and booking screens.
			SSX = amapLocation.getProvince() + ","
					+ amapLocation.getCity() + ","
					+ amapLocation.getDistrict();

		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;

		// The map may call activate more than once; a client is created only when none exists, so
		// updates are not requested twice.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(getActivity());
			mAMapLocationManager.requestLocationUpdates(
					LocationProviderProxy.AMapNetwork, 2000, 10, this);
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Clearing the listener first stops late fixes from reaching a map that has stopped.
		// Nulling the client lets the next activate build a fresh one.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}

	@Override
	public void onMarkerDrag(Marker marker) {

	}

	@Override
	public void onMarkerDragEnd(Marker marker) {

	}

	@Override
	public void onMarkerDragStart(Marker marker) {

	}

	@Override
	public void onInfoWindowClick(Marker marker) {

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// period保存驾校编号，0表示非驾校
		if (marker.getPeriod() != 0) {
			for (int i = 0; i < schoolList.size(); i++) {
				if (marker.getPeriod() == (schoolList.get(i).getBianhaoId())) {
					school = schoolList.get(i);

					schoolNameTxt.setText(school.getName());
					coachNumTxt.setText("共有" + school.getCoachNum() + "名教练");
					coachDistanceTxt
							.setText("距离" + school.getDistance() + "km");
					
					// A new list means any load-more reply still in flight for the old school
					// fails the identity check in loadData and is dropped.
					coachList = new ArrayList<Coach>();
					pageCurrent1 = 1;
					NetWorkUtils.getInstance().work(
							NetInterface.getInstance().queryCoachList(
									school.getBianhaoId(),
									10, pageCurrent1, filter,school.getLng() + "",school.getLat() + ""),
							coachListCallBack);
					// A tap always restarts with the current filter value, but the labels show
					// option 1, "智能排序", whatever filter holds.
					filter2Txt.setTextColor(Color.rgb(102, 102, 102));
					filter3Txt.setTextColor(Color.rgb(102, 102, 102));
					filter4Txt.setTextColor(Color.rgb(102, 102, 102));
					filter1Txt.setTextColor(Color.rgb(255, 156, 0));
					filterTxt.setText("智能排序");
					
				}
			}
		}

		// The panel opens for any marker, including the reverse-geocode marker. It slides up from
		// one full height below its own position to its place over 500 ms.
		coachListLinear.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(500);
		animationSet.addAnimation(translateAnimation);
		coachListLinear.startAnimation(animationSet);

		// Returning true consumes the tap, so the map does not show its default info window or
		// recenter.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filter_1:
			filter = 1;
			updateCoach();
			break;
		case R.id.filter_2:
			filter = 2;
			updateCoach();
			break;
		case R.id.filter_3:
			filter = 3;
			updateCoach();
			break;
		case R.id.filter_4:
			filter = 4;
			updateCoach();
			break;
		case R.id.map_location:
			// Acts only while the map's location source is active. It drops the loaded schools,
			// clears every marker and asks for new fixes, so the next successful fix runs the full
			// load in onLocationChanged again.
			if (mAMapLocationManager != null) {
				hasdate = false;
				schoolList = null;
				aMap.clear();
				mAMapLocationManager.removeUpdates(this);// 移除定位请求
				mAMapLocationManager = LocationManagerProxy.getInstance(getActivity());
				mAMapLocationManager.requestLocationData(
						LocationProviderProxy.AMapNetwork, 2000, 10, this);// 重新发起定位请求
			}
			break;
		case R.id.map_90service:
			Intent intent90Service = new Intent(getActivity(),
					Service90Activity.class);
			// QQ and SSX may still be "" if their replies have not arrived.
			intent90Service.putExtra("QQ", QQ);
			intent90Service.putExtra("shengshixian", SSX);
			getActivity().startActivity(intent90Service);
			break;
		case R.id.map_list_right:
			Intent  intent2Coach = new Intent(getActivity(), CoachListActivity.class);
			Bundle b = new Bundle();
			b.putDouble("lng", lng);
			b.putDouble("lat", lat);
			b.putString("city", nowCity);
			b.putSerializable("mine", mine);
			intent2Coach.putExtras(b);
			getActivity().startActivity(intent2Coach);
			getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.message_rela:
			Intent intent2Message = new Intent(getActivity(), NoticeListActivity.class);
			getActivity().startActivity(intent2Message);
			break;
		case R.id.map_filter:

			// 跳转到筛选activity
			((FragmentChangeActivity) getActivity()).startFilterActivity(lat,
					lng, nowCity, mine);

			break;
		case R.id.map_title_order:
			Intent intent2CurrentOrder = new Intent(getActivity(),
					CurrentOrderListActivity.class);
			intent2CurrentOrder.putExtra("mine", mine);
			getActivity().startActivity(intent2CurrentOrder);
			break;
		case R.id.map_title:
			contentLinear.setClickable(false);
			backLinear.setVisibility(View.VISIBLE);
			backLinear.setClickable(true);
			break;
		case R.id.map_list:
			// nowCity is null until the first successful fix, and may be "" from a fix without a city.
			if(nowCity == null || "".equals(nowCity)){
				Toast.makeText(getActivity(), "正在定位", Toast.LENGTH_LONG).show();
			}else{
			 intent2Coach = new Intent(getActivity(), CoachListActivity.class);
			 b = new Bundle();
			b.putDouble("lng", lng);
			b.putDouble("lat", lat);
			b.putString("city", nowCity);
			b.putSerializable("mine", mine);
			intent2Coach.putExtras(b);
			getActivity().startActivity(intent2Coach);
			getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
			break;
		case R.id.map_title_renwu:
		case R.id.map_renwu:
			Intent intent2Rewu = new Intent(getActivity(), ActListActivity.class);
			intent2Rewu.putExtra("mine", mine);
			getActivity().startActivity(intent2Rewu);
			break;
		case R.id.map_title2:
		case R.id.touming:
			backLinear.setVisibility(View.GONE);
			backLinear.setClickable(false);
			contentLinear.setClickable(true);
			break;
		case R.id.map_account:
			// Without a logged-in user, both account and add-price open the login screen instead.
			if (mine == null) {
				Intent intent2Login = new Intent(getActivity(), LoginActivity.class);
				( getActivity()).startActivity(intent2Login);
			} else {
				Intent intent2MyAccount = new Intent(getActivity(),
						MyAccountActivity.class);
				intent2MyAccount.putExtra("mine", mine);
				getActivity().startActivity(intent2MyAccount);
			}
			break;
		case R.id.map_add_price:
			if(mine == null) {
				Intent intent2Login = new Intent(getActivity(),
						LoginActivity.class);
				(getActivity()).startActivity(intent2Login);
				}else {
				Intent intent2AddPrice = new Intent(getActivity(),AddPriceActiviy.class);
				intent2AddPrice.putExtra("mine", mine);
				getActivity().startActivity(intent2AddPrice);}
			break;
		case R.id.map_service:
			Intent intent2Service = new Intent(getActivity(), ServiceActivity.class);
			getActivity().startActivity(intent2Service);
			break;
		case R.id.map_studyprogress:
			Intent intent2Progress = new Intent(getActivity(), ProgressActivity.class);
			intent2Progress.putExtra("mine", mine);
			getActivity().startActivity(intent2Progress);
			break;
		case R.id.map_mall:
			Intent intent2Mall = new Intent(getActivity(), MallActivity.class);
			getActivity().startActivity(intent2Mall);
			break;
		case R.id.map_message:
			Intent intent2MessageList = new Intent(getActivity(), MessageListActivity.class);
			getActivity().startActivity(intent2MessageList);
			break;
		case R.id.map_setting:
			Intent intent2More = new Intent(getActivity(), MoreActivity.class);
			getActivity().startActivity(intent2More);
			break;
		case R.id.map_coachlist_touming:
			coachListLinear.setVisibility(View.GONE);
			filterLinear.setVisibility(View.GONE);
			break;
		case R.id.map_coachlist_filter:
			// Toggles the sort options under the panel's filter title.
			if (filterLinear.isShown()) {
				filterLinear.setVisibility(View.GONE);
			} else {
				filterLinear.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.price_touming:
			adFrame.setVisibility(View.GONE);
			priceImg.setEnabled(false);
			priceImg.setClickable(false);
			break;
		case R.id.map_signup:
		case R.id.price_pic:
			Intent intentBook = new Intent(getActivity(),
					OneClickBookActivity.class);
			intentBook.putExtra("QQ", QQ);
			intentBook.putExtra("shengshixian", SSX);
			getActivity().startActivity(intentBook);
			break;
		case R.id.map_signup_notice:
			// Built and shown as a new dialog on every tap; the single button only dismisses it.
			final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(getActivity(), R.style.dialog_untran);
			dialogBuilder.withTitle("报名须知").withTitleColor("#FFFFFF").withDividerColor("#11000000").withMessage(getString(R.string.signup_notice)).withMessageColor("#000000")
				.withEffect(Effectstype.Fadein).withButton1Text("我知道了").setButton1Click(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogBuilder.dismiss();
						}
					});
			dialogBuilder.show();
			break;
		case R.id.map_fenghuolun:
			// Saves 1 on every tap, whether the toggle below opens or closes the ad frame.
			su.saveAD(1);
			// The rotation animation is built but never started on any view; only the visibility
			// toggle takes effect.
			AnimationSet animationSet = new AnimationSet(true);
			RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(1000);
			animationSet.addAnimation(rotateAnimation);
			if (adFrame.isShown()) {
				adFrame.setVisibility(View.GONE);
				priceImg.setEnabled(false);
				priceImg.setClickable(false);
				priceToumingImg.setEnabled(false);
				priceToumingImg.setClickable(false);
			} else {
				adFrame.setVisibility(View.VISIBLE);
				priceImg.setEnabled(true);
				priceImg.setClickable(true);
				priceToumingImg.setEnabled(true);
				priceToumingImg.setClickable(true);
			}
			break;
		case R.id.titlebar_right_image:
			((FragmentChangeActivity) getActivity()).startFilterActivity(lat,
					lng, nowCity, mine);
			break;
		case R.id.update_version_know:
			updateFram.setVisibility(View.GONE);
			if (updateCheck.isChecked()) {
				su.saveUpdate(1);
			}
			break;
		case R.id.map_shou:
			// Stores "c1" under the key onActivityCreated reads into car; map_auto stores "c2".
			// The two cases swap the highlighted image and text colour between the pair.
			App.put("jiashizheng", "c1");
			shouImg.setImageResource(R.drawable.delete_press);
			autoImg.setImageResource(R.drawable.delete_default);
			shouTxt.setTextColor(getResources().getColor(R.color.main_title_button));
			autoTxt.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.map_auto:
			App.put("jiashizheng", "c2");
			autoImg.setImageResource(R.drawable.delete_press);
			shouImg.setImageResource(R.drawable.delete_default);
			autoTxt.setTextColor(getResources().getColor(R.color.main_title_button));
			shouTxt.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.titlebar_back:
			((FragmentChangeActivity) getActivity()).showMenu();
			break;
		default:
			break;
		}
	}

	/**
	 * Restarts the coach list for the currently selected school at page 1 with the chosen sort
	 * option. Until a school marker has been tapped (the panel also opens for a non-school marker)
	 * there is no school, and only the sort labels change.
	 */
	private void updateCoach() {
		// Replacing the list and resetting the page happens even without a school, so the next
		// reply always starts a fresh first page.
		coachList = new ArrayList<Coach>();
		pageCurrent1 = 1;
		if (school != null) {
			NetWorkUtils.getInstance().work(
					NetInterface.getInstance().queryCoachList(
							school.getBianhaoId(), 10, pageCurrent1, filter,school.getLng() + "",school.getLat() + ""),
					coachListCallBack);
		}

		filterLinear.setVisibility(View.GONE);
		filter1Txt.setTextColor(Color.rgb(102, 102, 102));
		filter2Txt.setTextColor(Color.rgb(102, 102, 102));
		filter3Txt.setTextColor(Color.rgb(102, 102, 102));
		filter4Txt.setTextColor(Color.rgb(102, 102, 102));
		// Options 1 to 4 set the title to smart sort, nearest practice, most popular or highest
		// rated, highlighting the chosen label in orange (255,156,0) against gray (102,102,102).
		switch (filter) {
		case 1:
			filterTxt.setText("智能排序");
			filter1Txt.setTextColor(Color.rgb(255, 156, 0));
			break;
		case 2:
			filterTxt.setText("练车最近");
			filter2Txt.setTextColor(Color.rgb(255, 156, 0));
			break;
		case 3:
			filterTxt.setText("人气优先");
			filter3Txt.setTextColor(Color.rgb(255, 156, 0));
			break;
		case 4:
			filterTxt.setText("评价最高");
			filter4Txt.setTextColor(Color.rgb(255, 156, 0));
			break;
		default:
			break;
		}
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public void onMapLoaded() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 响应逆地理编码
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		// The reply arrives in onRegeocodeSearched, which pans to the stored latLonPoint rather
		// than to any address in the result.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50000,
				GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
		// Adds a new marker on every call and points regeoMarker at it; the marker added in
		// setUpMap is not moved by later replies.
		regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory.defaultMarker(240)));
	}

	/**
	 * 地理编码查询回调
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Only a result code of 0 with at least one address moves the camera and geoMarker, to the
		// first address at zoom 15.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
				geoMarker.setPosition(AMapUtil.convertToLatLng(address
						.getLatLonPoint()));
			}
		}
	}

	/**
	 * 逆地理编码回调
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only a code of 0 with a formatted address moves the camera, to zoom 13, and regeoMarker
		// to the fixed point.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						AMapUtil.convertToLatLng(latLonPoint), 13));
				regeoMarker.setPosition(AMapUtil.convertToLatLng(latLonPoint));
			}
		}
	}

	/*
	 * 分页
	 */
	private void paging(String json) {
		// pageCurrent1 equal to 1 means a fresh list from a marker tap or sort change; anything
		// higher is a load-more reply.
		if (pageCurrent1 == 1) {
			int total = JsonUtils.parseCount(json);
			// Rounds up at ten coaches per page: total 23 gives 23 / 10 = 2 plus 1, so 3 pages,
			// and total 20 gives exactly 2. A total of 0 gives 0 pages, and initListView then
			// removes the footer.
			if ((total % 10) == 0) {
				pageCount1 = total / 10;
			} else {
				pageCount1 = (total / 10) + 1;
			}
			ArrayList<Coach> firstList = JsonUtils.parseCoachList(json);
			coachList.addAll(firstList);
			initListView();
		} else {
			ArrayList<Coach> otherList = JsonUtils.parseCoachList(json);
			coachList.addAll(otherList);
			coachAdapter.notifyDataSetChanged();
			// On the last page, for example page 3 of 3, load-more is switched off, so the list
			// stops asking.
			if (pageCurrent1 >= pageCount1) {
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();
		}
	}

	/**
	 * 初始化第一个listview
	 */
	private void initListView() {
		if (coachList == null && coachList.size() == 0) {
			return;
		}
		// A reply may arrive after the fragment has left its activity, and the adapter and click
		// intents need a context.
		if (getActivity() == null) {
			return;
		}

		coachAdapter = new CoachAdapter(getActivity(), coachList);
		listView.setAdapter(coachAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				Intent intent2CoachDetail = new Intent(getActivity(),
						CoachDetailActivity.class);
				Bundle b = new Bundle();
				// Positions from the list view are one higher than coachList indexes, so position
				// 1 opens the first coach.
				Coach coach = coachList.get(index - 1);
				b.putSerializable("coach", coach);
				b.putSerializable("mine", mine);
				intent2CoachDetail.putExtras(b);
				getActivity().startActivity(intent2CoachDetail);
			}

		});

		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadData(1);
			}
		});

		// With a single page or none there is nothing more to load, so the footer goes at once.
		if (pageCount1 <= 1) {
			listView.onLoadMoreCompleteAndRemoveFooter();
		}
	}

	public void loadData(int type) {
		// Runs on the UI thread, so the page counter never interleaves with a marker tap or a sort
		// option resetting it.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only type == 1, the coach list channel, is handled; any other value does nothing.
				switch (type) {
				case 1:
					// The page number is advanced before the bounds check. When it passes
					// pageCount1, no request is sent and only LOAD_DATA_FINISH is posted, which
					// makes mHandler remove the footer.
					pageCurrent1++;
					if (pageCurrent1 <= pageCount1) {
						// The page belongs to the list it was asked for; once another school or sort
						// has replaced that list, its reply is dropped.
						final ArrayList<Coach> pageList = coachList;
						// Uses the school and filter as they are when the request is sent; the
						// pageList check below drops the reply if either has changed since.
						NetWorkUtils.getInstance().work(
								NetInterface.getInstance().queryCoachList(
										school.getBianhaoId(),10, pageCurrent1,
										filter,school.getLng() + "",school.getLat() + ""),
								new NetWorkCallBack<BaseResult>() {

									@Override
									public void onComplete(String json) {
										// Identity, not equality, is compared: only the exact list
										// that was showing when the page was requested may receive
										// it.
										if (pageList == coachList) {
											paging(json);
										}
									}
								});
					} else {
						Message msg = mHandler
								.obtainMessage(LOAD_DATA_FINISH);
						mHandler.sendMessage(msg);
					}
					break;

				}

			}
		});
	}

	/**
	 * 实现ViewPagerAdapter适配器
	 * 
	 */
	class ViewPagerAdapter extends PagerAdapter {
		/**
		 * The pages shown, in order; each position maps to the view at the same index.
		 */
		private List<View> data;

		public ViewPagerAdapter(List<View> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so a page matches only its
			// own view.
			return view == object;
		}

		@Override
		@SuppressLint("NewApi")
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(data.get(position));
			return data.get(position);
		}

		@Override
		@SuppressLint("NewApi")
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view for that position without changing the list, so instantiateItem can
			// add it again later.
			View view = data.get(position);
			container.removeView(view);
		}
	}

}
