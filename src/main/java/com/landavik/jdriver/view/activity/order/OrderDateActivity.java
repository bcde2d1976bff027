/*
 * Lets a user pick lesson time slots of one coach, day by day, and book them. onStart runs
 * initData, which resets the selection and requests the user detail and the list of day titles,
 * and then initViews, which binds the views and the grid tap handler; those network callbacks
 * write to views bound in initViews. The day-title callback fills the horizontal day list and
 * loads the first day's slots; tapping a day clears the selection and reloads the slots through
 * dataNetworkCallBack, which rebuilds the grid and resets chooseMap. Grid taps toggle slots and
 * keep chooseNum, the price text, chooseMap and dateMap in step. Submitting copies dateMap into
 * dateList, and submitOrder sends it; submitOrderCallBack opens EndOrderActivity or shows the
 * reason the booking was refused.
 */
package com.landavik.jdriver.view.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liu.hz.view.HorizontalAdapterView;
import com.liu.hz.view.HorizontalListView;
import com.landavik.jdriver.App;
import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Coach;
import com.landavik.jdriver.model.CoachDate;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.model.TimeTitle;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.util.SystemUtil;
import com.landavik.jdriver.view.activity.addprice.AddPriceActiviy;
import com.landavik.jdriver.view.activity.order.adapter.DateGridAdapter;
import com.landavik.jdriver.view.dialog.Effectstype;
import com.landavik.jdriver.view.dialog.NiftyDialogBuilder;
import com.landavik.jdriver.view.pop.SubjectAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 预约时间页面
 */
public class OrderDateActivity extends BaseActivity implements View.OnClickListener{

	/*接口返回标题数据*/
	private ArrayList<TimeTitle> dataList = new ArrayList<TimeTitle>();

	/*接口返回的item数据*/
	@SuppressWarnings("unused")
	private ArrayList<CoachDate> cdList = new ArrayList<CoachDate>();

	/*首次加载时用来标记默认选中的标题*/
	private boolean isInitFlag;

	/**
	 * Index of the highlighted day cell in the horizontal list, or -1 before any is marked; the
	 * grid handler also uses it to decide whether the short-notice check runs.
	 */
	private int last_item = -1;

	/**
	 * Read only as currentPos - 1 to pick the day cell highlighted on first render, so with 1 that
	 * is cell 0.
	 */
	private int currentPos = 1;

	/**
	 * 记录选择的科目
	 * */
	private String subject = "";

	/**
	 * 记录每个GridView的id对应的item的点击状态
	 * */
	private HashMap<Integer,Boolean> chooseMap = new HashMap<Integer, Boolean>();

	/**
	 * 记录选择课时的数量
	 * */
	private int chooseNum = 0;

	/**
	 * 记录选择的文本内容
	 * */
	private TextView oldViewTitle;

	/**
	 * Together with oldViewTitle, holds the TextViews of the highlighted day cell so the next day
	 * tap can turn them back to the unselected colour.
	 */
	private TextView oldViewContent;

	/**
	 * 封装GridView的点击item的数据状态
	 * */
	private ArrayList<CoachDate> dateList = new ArrayList<CoachDate>();

	/**
	 * 封装前面页面传来的数据
	 * */
	private Coach coach;

	/**
	 * 我
	 * */
	private Mine mine;

	/**
	 * 封装GridView的数据状态
	 * */
	private HashMap<Integer,CoachDate> dateMap = new HashMap<Integer,CoachDate>();

	/**
	 * GridView和它的布局器
	 * */
	private GridView gridView;

	/**
	 * Last grid cell tapped while the tap passed all checks.
	 */
	private View oldView;

	/*当前选择的日期*/
	private String time;

	//横向listview控件
	private HorizontalListView leagueRoundHZListView;
	//横向listveiw适配器
	private LeagueRoundAdapter adapter;
	//屏幕宽度
	private int screenWidth;

	/**
	 * 充值的View
	 * */
	private RelativeLayout chongzhiRela;

	/**
	 * 选择科目View
	 * */
	private RelativeLayout chooseSubjectRela;

	/**
	 * 立即预约倒计时文本
	 * */
	private TextView timeTxt;

	/**
	 * Shows the available balance once mineCallBack has parsed the user detail.
	 */
	private TextView yueTxt;

	/**
	 * Seconds left in the booking countdown; the handler decrements it before each check, so it
	 * must be set before the first START is sent.
	 */
	int mTimer;

	boolean countinue = false;

	final int START = 0;

	final int STOP = 1;

	/**
	 * Drives the booking countdown: each START message lowers mTimer by one and posts the next
	 * START a second later, so a value of 5 shows 4, 3, 2, 1 and then books. At zero the pending
	 * START messages are removed, the countdown text is hidden and submitOrder() sends the booking. STOP
	 * only removes pending START messages.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case START://倒计时

					mTimer--;
					if(mTimer>0){
						timeTxt.setText(""+mTimer);
						sendEmptyMessageDelayed(START,1000);
					}else{
						mHandler.removeMessages(START);
						timeTxt.setVisibility(View.GONE);
						//调用预约接口
						submitOrder();


					}
					break;

				case STOP:
					mHandler.removeMessages(START);
					break;
			}
		}
	};;

	/**
	 * Only the layout is set here; views are bound and data loaded in onStart, so both run again
	 * each time the activity becomes visible.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_date);


	}

	/**
	 * initData must come before initViews, because initViews writes chooseNum, which initData has
	 * just reset to zero, into the count text.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		initData();
		initViews();
	}

	/**
	 * 私有方法InitData
	 * */
	private void initData() {

		// Clears the selection count and both collections; chooseMap is not cleared here but gets
		// refilled with false for every position when the slots arrive.
		chooseNum = 0;

		dateList = new ArrayList<CoachDate>();

		dateMap = new HashMap<Integer,CoachDate>();

		getTitleBar().setTitle("选择服务时间");
		// The user object comes from the App store and is null when nobody is logged in; the
		// detail request is sent only when it exists.
		mine = (Mine) App.get("mine");

		if (mine != null) {
			NetWorkUtils.getInstance().work(NetInterface.getInstance().queryMineDetail(mine.getUid()),
					mineCallBack);
		}

		//获得传递过来的值
		coach = (Coach) this.getIntent().getExtras().getSerializable("coach");
		//加载标题

		NetWorkUtils.getInstance().work(NetInterface.getInstance().getTimeTitle(coach.getId()),timeTitleCallBack);

	}

	/**
	 * 私有方法initViews
	 * */
	private void initViews() {

		// Tapping the transparent overlay closes the subject picker without choosing a subject.
		toumingImg = (ImageView) findViewById(R.id.order_touming);
		toumingImg.setOnClickListener(this);

		orderLayout = (LinearLayout) findViewById(R.id.order_linear);
		list = (ListView) this.findViewById(R.id.list);
		// The picker offers these three fixed subject names; the tapped position indexes this same
		// list.
		final ArrayList<String> subjecList = new ArrayList<String>();
		subjecList.add("科目二");
		subjecList.add("科目三");
		subjecList.add("模拟考场");

		// Picking a subject closes the picker, records the subject, then gathers the chosen slots
		// exactly as the submit button does and books them, or asks for a slot when none is
		// chosen.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				chooseSubjectRela.setVisibility(View.GONE);
				orderLayout.setEnabled(true);
				subject = subjecList.get(position);

				/**
				 * 进行支付接口调用
				 * */
				dateList = new ArrayList<CoachDate>();
				// dateMap is keyed by grid position, so this copies the chosen slots in HashMap
				// iteration order, which is not promised to follow position order.
				Set<Integer> set = dateMap.keySet();
				Iterator<Integer> iter = set.iterator();
				while(iter.hasNext()){
					int key = iter.next();
					dateList.add(dateMap.get(key));
				}
				if(dateList.size()!=0){
					StringBuffer sb = new StringBuffer();
					for(int i = 0;i<dateList.size()-1;i++){
						if(dateList.get(i)!=null){
							sb.append(dateList.get(i).getDate()+",");
						}
					}
					if(dateList.get(dateList.size()-1)!=null){
						sb.append(dateList.get(dateList.size()-1).getDate());
					}

					if(coach.getSchoolName()!=null&&!"".equals(coach.getSchoolName())){

					}

					/**
					 * 预约接口
					 * */
					submitOrder();
				}else{
					toast("请选择要预约的时段");
				}


			}
		});

		SubjectAdapter sa = new SubjectAdapter(this, subjecList);
		list.setAdapter(sa);

		// The count and price texts start at zero; every later toggle parses the price text back
		// to a float, so it must always hold a plain number.
		chooseNumTxt = (TextView) findViewById(R.id.order_date_choose_num);
		choosePriceTxt = (TextView) findViewById(R.id.order_date_choose_price);
		chooseNumTxt.setText("已选择"+chooseNum+"个课时");
		choosePriceTxt.setText(0+"");

		chongzhiRela = (RelativeLayout) findViewById(R.id.order_date_chongzhi);
		chongzhiRela.setOnClickListener(this);

		chooseSubjectRela = (RelativeLayout) findViewById(R.id.choose_subject);

		// Countdown text, updated and finally hidden by mHandler.
		timeTxt = (TextView) findViewById(R.id.order_date_time);

		gridView = (GridView) findViewById(R.id.myGridView);

		yueTxt = (TextView) findViewById(R.id.order_date_yue);

		//初始化grid的点击事件
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Taps on slots whose state is 2, 3 or 4, on full slots, or from a logged-out user
			// only show a toast and change nothing; otherwise the tap toggles the slot using
			// chooseMap, which must hold an entry for the position.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
									long id) {

				//判断哪些赛况不能让选择：已过、已约满、教练围度、被人预约
				if(cdList.get(position).getState()==3){
					toast("该时段时间已过");
				}
				else if(cdList.get(position).getState()==4){
					toast("该时段教练定休");
				}
				else if(cdList.get(position).getState()==2){
					toast("教练已被别人预约");
				}
				else if(cdList.get(position).getHasNum()==cdList.get(position).getAllNum()){
					toast("该时段已约满");
				}
				else if(mine==null){
					toast("您还没有登录，请先登录");
				}
				else{
					// Selecting: the slot's price is chosen by subject, added to the running total
					// and the count, and the slot is stored only after the short-notice check
					// passes. Example: text "80.0" plus price "37.5" gives 117.5, formatted with
					// at most two decimals and shown as "117.5".
					if(!chooseMap.get(position)){//为false，则变为true
						 String p = "";
						//选择事件
							if(cdList.get(position).getSubject().contains("二")&&cdList.get(position).getSubject().contains("三")){
								// With no subject fixed yet, a dialog lists both subjects with
								// their prices; the user's pick sets subject for all later taps.
								if("".equals(subject)){
									AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OrderDateActivity.this);
									dialogBuilder.setTitle("请选择科目").setItems(new String[]{"科目二    "+cdList.get(position).getPrice(),"科目三    "+cdList.get(position).getPrice3()}, new DialogInterface.OnClickListener()
									{

										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											String p = "";
											if(which==0){
												subject = "科目二";
												p = cdList.get(position).getPrice();
											}else if(which==1){
												subject = "科目三";
												p = cdList.get(position).getPrice3();
											}
											// Count and total rise before the short-notice dialog
											// answers; if the user cancels there, isTwoHourDialog
											// takes both back.
											chooseNum = chooseNum +1;
											submitBtn.setEnabled(true);
											chooseNumTxt.setText("已选择"+chooseNum+"个课时");
											DecimalFormat decimalFormat=new DecimalFormat(".##");//最多保留两位小数
											float now = Float.parseFloat(choosePriceTxt.getText().toString());//当前的价钱
											float price = Float.parseFloat(p);//传过来的价格
											float show = now+price;
											choosePriceTxt.setText(Float.parseFloat(decimalFormat.format(show))+"");
											// The short-notice check runs only while last_item is
											// -1 or 0, that is when no day cell or the first one
											// is marked.
											if((last_item==-1||last_item==0)&&isTwoHour(cdList.get(position).getDate())){
												isTwoHourDialog(view, position);
											}else{
												view.setBackgroundResource(R.drawable.item_back_press);
												chooseMap.put(position, true);
												dateMap.put(position, cdList.get(position));
											}
										}
									}).setNegativeButton("关闭", new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{

										}
									});
									dialogBuilder.create().show();
								}else{
									if(subject.contains("二")){
										p = cdList.get(position).getPrice();
									}else if(subject.contains("三")){
										p = cdList.get(position).getPrice3();
									}else{
										toast("您只能选择科目一致的时段");
										return;
									}
									chooseNum = chooseNum +1;
									submitBtn.setEnabled(true);
									chooseNumTxt.setText("已选择"+chooseNum+"个课时");
									DecimalFormat decimalFormat=new DecimalFormat(".##");//最多保留两位小数
									float now = Float.parseFloat(choosePriceTxt.getText().toString());//当前的价钱
									float price = Float.parseFloat(p);//传过来的价格
									float show = now+price;
									choosePriceTxt.setText(Float.parseFloat(decimalFormat.format(show))+"");
									if((last_item==-1||last_item==0)&&isTwoHour(cdList.get(position).getDate())){
										isTwoHourDialog(view, position);
									}else{
										view.setBackgroundResource(R.drawable.item_back_press);
										chooseMap.put(position, true);
										dateMap.put(position, cdList.get(position));
									}
								}
						}
						else if("".equals(subject)){
							subject = cdList.get(position).getSubject();
							chooseNum = chooseNum +1;
							submitBtn.setEnabled(true);
							chooseNumTxt.setText("已选择"+chooseNum+"个课时");
							DecimalFormat decimalFormat=new DecimalFormat(".##");//最多保留两位小数
							float now = Float.parseFloat(choosePriceTxt.getText().toString());//当前的价钱
							float price = Float.parseFloat(cdList.get(position).getPrice());//传过来的价格
							float show = now+price;
							choosePriceTxt.setText(Float.parseFloat(decimalFormat.format(show))+"");
							if((last_item==-1||last_item==0)&&isTwoHour(cdList.get(position).getDate())){
								isTwoHourDialog(view, position);
							}else{
								view.setBackgroundResource(R.drawable.item_back_press);
								chooseMap.put(position, true);
								dateMap.put(position, cdList.get(position));
							}
						}
						else{
							// Later single-subject slots must match the fixed subject exactly; a
							// mismatch is refused. Nothing in this class sets subject back to
							// empty once it is set.
							if((cdList.get(position).getSubject().equals(subject))){
								 p = cdList.get(position).getPrice();
								chooseNum = chooseNum +1;
								submitBtn.setEnabled(true);
								chooseNumTxt.setText("已选择"+chooseNum+"个课时");
								DecimalFormat decimalFormat=new DecimalFormat(".##");//最多保留两位小数
								float now = Float.parseFloat(choosePriceTxt.getText().toString());//当前的价钱
								float price = Float.parseFloat(p);//传过来的价格
								float show = now+price;
								choosePriceTxt.setText(Float.parseFloat(decimalFormat.format(show))+"");
								if((last_item==-1||last_item==0)&&isTwoHour(cdList.get(position).getDate())){
									isTwoHourDialog(view, position);
								}else{
									view.setBackgroundResource(R.drawable.item_back_press);
									chooseMap.put(position, true);
									dateMap.put(position, cdList.get(position));
								}
							}else{
								toast("您只能选择科目一致的时段");
								return;
							}

						}
					}else{
						//为true变为false
						CoachDate cd = cdList.get(position);
						// Deselecting: the price is chosen the same way as on selection,
						// subtracted from the total, the slot is dropped from dateMap and its
						// background restored by state; submit is disabled when the count reaches
						// zero.
						Set<Integer> set = dateMap.keySet();
						Iterator<Integer> iter = set.iterator();
						String p = "";
						if(cd.getSubject().contains("二")&&cd.getSubject().contains("三")){
							if(subject.contains("二")){
								p = cdList.get(position).getPrice();
							}else if(subject.contains("三")){
								p = cdList.get(position).getPrice3();
							}
						}else{
							p = cdList.get(position).getPrice();
						}
						chooseNum = chooseNum -1;
						if(chooseNum == 0 ){
							submitBtn.setEnabled(false);
						}
						chooseNumTxt.setText("已选择"+chooseNum+"个课时");
						DecimalFormat decimalFormat=new DecimalFormat(".##");//最多保留两位小数
						float now = Float.parseFloat(choosePriceTxt.getText().toString());//当前的价钱
						float price = Float.parseFloat(p);//传过来的价格
						float show = now-price;
						choosePriceTxt.setText(Float.parseFloat(decimalFormat.format(show))+"");
						dateMap.remove(position);
						chooseMap.put(position, false);
						if(cd.getState()==1){
							view.setBackgroundResource(R.drawable.item_back_defaule);
						}
						else if(cd.getState()==2){
							view.setBackgroundResource(R.drawable.item_back_gray);
						}
						else if(cd.getState()==3){
							view.setBackgroundResource(R.drawable.item_back_gray);
						}else if(cd.getState()==4){
							view.setBackgroundResource(R.drawable.item_back_gray);
						}

					}
					//要先赋值相关的数据，再赋值
					oldView = view;
				}
			}
		});
		//屏幕宽度
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		leagueRoundHZListView = (HorizontalListView) findViewById(android.R.id.list);

		// Starts enabled or disabled by the layout; grid taps enable it and the count reaching
		// zero disables it.
		submitBtn = (Button) findViewById(R.id.order_date_submit);

		submitBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.order_date_chongzhi:
				// Opens the recharge screen, passing the current user object.
				Intent it = new Intent(this, AddPriceActiviy.class);
				it.putExtra("mine", mine);
				startActivity(it);
				break;

			case R.id.order_touming:
				chooseSubjectRela.setVisibility(View.GONE);
				orderLayout.setEnabled(true);
				break;

			// Same gathering as the subject picker: the chosen slots are copied from dateMap and
			// booked, or a toast asks for a slot when dateMap is empty.
			case R.id.order_date_submit:
				/**
				 * 进行支付接口调用
				 * */
				dateList = new ArrayList<CoachDate>();
				Set<Integer> set = dateMap.keySet();
				Iterator<Integer> iter = set.iterator();
				while(iter.hasNext()){
					int key = iter.next();
					dateList.add(dateMap.get(key));
				}
				if(dateList.size()!=0){
					StringBuffer sb = new StringBuffer();
					for(int i = 0;i<dateList.size()-1;i++){
						if(dateList.get(i)!=null){
							sb.append(dateList.get(i).getDate()+",");
						}
					}
					if(dateList.get(dateList.size()-1)!=null){
						sb.append(dateList.get(dateList.size()-1).getDate());
					}

					if(coach.getSchoolName()!=null&&!"".equals(coach.getSchoolName())){

					}

					submitOrder();
				}else{
					toast("请选择要预约的时段");
				}

				break;

			default:
				break;
		}
	}

	/**
	 * 私有内部类：ViewHolder
	 * */
	static class ViewHolder {
		/**
		 * Cached child views of one day cell, stored as the cell's tag so recycled cells skip
		 * findViewById.
		 */
		private LinearLayout ll;
		private TextView titleTxt;
		private TextView contentTxt;
	}

	/**
	 * 私有内部类：LeagueRoundAdapter
	 * */
	class LeagueRoundAdapter extends BaseAdapter {

		private Context mContext;
		/**
		 * The adapter keeps its own reference to the day list it was built with, separate from the
		 * activity field of the same name.
		 */
		private ArrayList<TimeTitle> dataList;

		public LeagueRoundAdapter(Context mContext, ArrayList<TimeTitle> dataList) {
			super();
			this.mContext = mContext;
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.time_item, null);
				holder = new ViewHolder();
				holder.ll = (LinearLayout) convertView.findViewById(R.id.match_league_roung_item_ll);
				RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) holder.ll.getLayoutParams();
				relativeLayoutParams.width = screenWidth / 4;
				relativeLayoutParams.height = 150;
				holder.ll.setLayoutParams(relativeLayoutParams);
				holder.titleTxt = (TextView) convertView.findViewById(R.id.time_item_title);
				holder.contentTxt = (TextView) convertView.findViewById(R.id.time_item_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			TimeTitle data = dataList.get(position);

			//重新赋值
			holder.titleTxt.setText(data.getWeek());
			// Shows characters 5 to 9 of the day's time string, so that string must be at least
			// ten characters long.
			holder.contentTxt.setText(data.getTime().substring(5, 10));

			// On the first render after the titles load, last_item becomes currentPos - 1, and
			// when that cell is drawn its TextViews take the selected colour and are saved for the
			// first day tap to undo; the flag then clears so later renders follow last_item.
			if (isInitFlag) {
				last_item = currentPos - 1;
				if (last_item == position) {
					oldViewTitle = holder.titleTxt;
					oldViewContent = holder.contentTxt;
					oldViewTitle.setTextColor(Color.parseColor("#F19228"));
					oldViewContent.setTextColor(Color.parseColor("#F19228"));
					isInitFlag = false;
				}
			}
			else if (last_item == position) {
				holder.titleTxt.setTextColor(Color.parseColor("#F19228"));
				holder.contentTxt.setTextColor(Color.parseColor("#F19228"));
			}
			else {
				// Unselected cells also get a transparent background, since a recycled cell may
				// have held the selected look.
				holder.titleTxt.setTextColor(Color.parseColor("#969696"));
				holder.contentTxt.setTextColor(Color.parseColor("#969696"));
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}

			return convertView;
		}
	}

	/**
	 * Subject picker list, bound in initViews.
	 */
	private ListView list;

	private ImageView toumingImg;

	private TextView chooseNumTxt;

	private TextView choosePriceTxt;

	private Button submitBtn;

	private LinearLayout orderLayout;

	/**
	 * 横向listview的item点击事件监听器
	 * */
	private HorizontalAdapterView.OnItemClickListener leagueRoundHZlistviewOnItemClickListener = new HorizontalAdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(HorizontalAdapterView<?> adapterView, View view, int position, long id) {

			//清空数据
			chooseNum = 0;
			chooseNumTxt.setText("已选择"+chooseNum+"个课时");
			choosePriceTxt.setText("0.0");
			submitBtn.setEnabled(false);
			dateList = new ArrayList<CoachDate>();
			dateMap = new HashMap<Integer,CoachDate>();

			TextView titleTxt = (TextView) view.findViewById(R.id.time_item_title);
			TextView contentTxt = (TextView) view.findViewById(R.id.time_item_content);
			titleTxt.setTextColor(Color.parseColor("#F19228"));
			contentTxt.setTextColor(Color.parseColor("#F19228"));
			toast(dataList.get(position).getTime());
			//刷新gridview，调用接口
			time = dataList.get(position).getTime();

			// The previous cell is reset only when one was marked and it differs from the tapped
			// one, since oldViewTitle is null before any is saved.
			if(last_item != -1 && last_item != position){
				//如果被选中过并且后一个与前一个不一样
				oldViewTitle.setTextColor(Color.parseColor("#969696"));
				oldViewContent.setTextColor(Color.parseColor("#969696"));
			}

			oldViewTitle = titleTxt;
			oldViewContent = contentTxt;
			last_item = position;
			//横向listview中间居中
			leagueRoundHZListView.setSelectionFromLeft(position,view.getWidth()*4/5*2);


			NetWorkUtils.getInstance().work(NetInterface.getInstance().getDateContent(coach.getId(),
					dataList.get(position).getTime()), dataNetworkCallBack);

		}
	};

	/**
	 * 接口事件：加载区域课程标题成功回调
	 * */
	private NetWorkCallBack<BaseResult> timeTitleCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			dataList = JsonUtils.parseTimeTitleList(json);

			if(dataList!=null&&dataList.size()!=0){
				time = dataList.get(0).getTime();
				//加载时段数据
				NetWorkUtils.getInstance().work(NetInterface.getInstance().getDateContent(coach.getId(), dataList.get(0).getTime()),
						dataNetworkCallBack);
				adapter = new LeagueRoundAdapter(
						OrderDateActivity.this, dataList);
				leagueRoundHZListView.setAdapter(adapter);
				leagueRoundHZListView.setOnItemClickListener(leagueRoundHZlistviewOnItemClickListener);

				isInitFlag = true;


				// True only when currentPos is 4 or more; it then scrolls to cell 4 at
				// screenWidth/5*2 from the left, 432 pixels on a 1080-pixel screen.
				if (currentPos - 2 >= 2)
				{
					leagueRoundHZListView.setSelectionFromLeft(4,screenWidth / 5 * 2);
				}
			}
		}
	};

	/**
	 * 预约详细时间数据返回
	 * */
	private NetWorkCallBack<BaseResult> dataNetworkCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {

			cdList = JsonUtils.parseDateTitleList(json);
			// A day with no slots gets an empty grid, so no cell of the previous day stays.
			if(cdList!=null){
				//gridView的适配器
				DateGridAdapter dateGridAdapter = new DateGridAdapter(OrderDateActivity.this,cdList);
				gridView.setAdapter(dateGridAdapter);
			}
			for(int i = 0;i<cdList.size();i++){
				chooseMap.put(i, false);
			}
		}
	};

	/**
	 * 我返回数据
	 * */
	private NetWorkCallBack<BaseResult> mineCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {

			mine = JsonUtils.parseMine(json);
			yueTxt.setText("可用余额："+mine.getPrice()+"元");
			App.put("mine", mine);

		}
	};

	/**
	 * 立即预约接口返回
	 * */
	private NetWorkCallBack<BaseResult> submitOrderCallBack = new NetWorkCallBack<BaseResult>() {

		@SuppressWarnings("deprecation")
		@Override
		public void onComplete(String json) {
			int msg = JsonUtils.parseMsg(json);
			submitBtn.setEnabled(true);
			ArrayList<String> list = JsonUtils.parseMsgOrder(json);
			if(msg==1){
				//下单成功
				dateList = new ArrayList<CoachDate>();
				Set<Integer> set = dateMap.keySet();
				Iterator<Integer> iter = set.iterator();
				while(iter.hasNext()){
					int key = iter.next();
					dateList.add(dateMap.get(key));
				}
				StringBuffer sb = new StringBuffer();
				StringBuffer yuyueSb = new StringBuffer();
				for(int i = 0;i<dateList.size()-1;i++){
					sb.append(dateList.get(i).getDate()+",");
					yuyueSb.append(dateList.get(i).getId()+",");
				}
				sb.append(dateList.get(dateList.size()-1).getDate());
				yuyueSb.append(dateList.get(dateList.size()-1).getId());
				// One slot opens EndOrderActivity as "only", several as "multi"; the other extras
				// are the same.
				if(dateList.size()==1){//只定一个时段
					Bundle b = new Bundle();
					b.putString("whichOrder", "only");
					b.putString("orderid", list.get(1));
					b.putSerializable("coach", coach);
					b.putSerializable("date", list.get(2));
					b.putSerializable("price", list.get(3));
					b.putSerializable("subject", list.get(4));
					b.putSerializable("mine", mine);
					openActivityForResult(EndOrderActivity.class, b);
				}else{
					//定多个时段
					Bundle b = new Bundle();
					b.putString("whichOrder", "multi");
					b.putString("orderid", list.get(1));
					b.putSerializable("coach", coach);
					b.putSerializable("date", list.get(2));
					b.putSerializable("price", list.get(3));
					b.putSerializable("subject", list.get(4));
					b.putSerializable("mine", mine);
					openActivityForResult(EndOrderActivity.class, b);
				}
			}else{
				//下单失败，提示
				if(list.size()!=0&&"3".equals(list.get(0))){
					//订单时段该时段结束
					toast("课时段已结束，无法进行预约");
				}else if(list.size()!=0&&"5".equals(list.get(0))){
					//有未支付订单
					toast("您还有未支付的订单，请先支付");
				}else if(list.size()!=0&&"6".equals(list.get(0))){
					toast("您本时段已经预约了其他教练，请预约本教练的其他时段！");
				}else if(list.size()!=0&&"7".equals(list.get(0))){
					toast("您只能预约当前正在学习的科目");
				}else if(list.size()!=0&&"8".equals(list.get(0))){
					toast("预约失败，您已超过每天最大预约次数");
				}else if(list.size()!=0&&"9".equals(list.get(0))){
					final NiftyDialogBuilder dialogBuilder=new NiftyDialogBuilder(OrderDateActivity.this, R.style.dialog_untran);
					dialogBuilder
							.withTitle("提示")
							.withTitleColor("#FFFFFF")
							.withDividerColor("#FFFFFF")
							.withMessage("您还有未评价的订单，请先评价")
							.withMessageColor("#F19228")
							.withEffect(Effectstype.Fadein)
							.withButton1Text("去评价")
							.withButton2Text("取消")
							.setButton1Click(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogBuilder.dismiss();
									Bundle bundle = new Bundle();
									bundle.putSerializable("mine", mine);
									openActivity(HistoryOrderListActvity.class, bundle);
								}
							})
							.setButton2Click(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogBuilder.dismiss();
								}
							})
							.show();
				}else if(list.size()!=0&&"10".equals(list.get(0))){
					toast("你的科二学时已经用完");
				}else if(list.size()!=0&&"11".equals(list.get(0))){
					toast("你的科三学时已经用完");
				}else if(list.size()!=0&&"13".equals(list.get(0))){
					//今天还未开启预约
					toast("今天还未开启预约");
				}else if(list.size()!=0&&"14".equals(list.get(0))){
					//时段已被手动关闭
					toast("时段已被手动关闭");
				}else if(list.size()!=0&&"15".equals(list.get(0))){
					//下单失败，你选择的教练已被冻结
					toast("下单失败，你选择的教练已被冻结");
				}else if(list.size()!=0&&"16".equals(list.get(0))){
					//下单失败，你已被冻结，请联系驾校解冻
					toast("下单失败，你已被冻结，请联系驾校解冻");
				}
				else{
					// An unrecognized code shows the text at index 1 as the message; a failed
					// request leaves no code, and the network message is shown.
					toast(list.size()>1?list.get(1)+"":"您的网络有点问题");
				}

			}



		}
	};

	NiftyDialogBuilder dialogBuilder;

	/**
	 * Returns true when the slot starts no more than the user's cancel time, in minutes, from now,
	 * counting only the slot's hour. Example: cancel time 120, now 14:40, slot "16..." gives 960 -
	 * 840 - 40 = 80, so true; slot "17..." gives 140, so false. The date must start with a
	 * two-digit hour.
	 */
	private boolean isTwoHour(String date){
		int cancelTime = mine.getCancelTime();//获得这个约束时间，分钟为单位的


		boolean isTwoHour = false;
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss"); //设置时间格式

		String nd = dateFormat.format(now);

		int nowdate = Integer.parseInt(dateFormat.format(now).substring(0, 2));//当前时间——时
		int nowdateMin = Integer.parseInt(dateFormat.format(now).substring(3, 5));//当前时间——分
		int choosedate = Integer.parseInt(date.substring(0, 2));//选择的时间
		int chooseMinutes = choosedate*60+0;//选择的时间 换成分钟
		int nowMinutes = nowdate*60+0;//当前时间换成分钟
		int totalminutes = chooseMinutes-nowMinutes-nowdateMin;


		if(totalminutes<=cancelTime){//假如选择的时间距离当前时间总分钟小于或者等于约束时间的时候
			isTwoHour = true;
		}
		return isTwoHour;
	}

	/**
	 * 谨慎预约提示对话框
	 * */
	private void isTwoHourDialog(final View view,final int position){
					dialogBuilder=new NiftyDialogBuilder(this, R.style.dialog_untran);
					dialogBuilder.setCanceledOnTouchOutside(false);
					dialogBuilder
							.withTitle("温馨提示")
							.withTitleColor("#FFFFFF")
							.withDividerColor("#11000000")
							.withMessage("您正在预约的时段距离上课时间仅剩不到"+mine.getCancelTime()+"分钟了 ，如果确认预约，您将不能直接取消该订单，必须通过电话联系教练后，由教练取消订单")
							.withMessageColor("#000000")
							.withEffect(Effectstype.Fadein)
							.withButton1Text("确认预约")
							.withButton2Text("取消")
							.setButton1Click(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogBuilder.dismiss();
									view.setBackgroundResource(R.drawable.item_back_press);
									chooseMap.put(position, true);
									dateMap.put(position, cdList.get(position));
								}
							})
							.setButton2Click(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogBuilder.dismiss();
									//选择的课时数量-1
									chooseNum = chooseNum -1;
									if(chooseNum == 0 ){
										submitBtn.setEnabled(false);
									}
									chooseNumTxt.setText("已选择"+chooseNum+"个课时");
									DecimalFormat decimalFormat=new DecimalFormat(".##");//最多保留两位小数
									float now = Float.parseFloat(choosePriceTxt.getText().toString());//当前的价钱
									//两个科目的时段按所选科目取单价
									CoachDate cd = cdList.get(position);
									// The price taken back matches the one added: getPrice3 only
									// when the slot offers both subjects and the fixed subject
									// contains 三, otherwise getPrice.
									String p = cd.getPrice();
									if(cd.getSubject().contains("二")&&cd.getSubject().contains("三")&&subject.contains("三")){
										p = cd.getPrice3();
									}
									float price = Float.parseFloat(p);//传过来的价格
									float show = now-price;
									choosePriceTxt.setText(Float.parseFloat(decimalFormat.format(show))+"");
								}
							});
					// If showing the dialog throws, a toast appears instead and the slot stays
					// unstored while its count and price remain added.
					try{
						dialogBuilder.show();
					}catch(Exception e){
						toast("90学车");
					}
	}

	/**
	 * 处理预约
	 * */
	private void submitOrder(){
		//立即预约
		SystemUtil su = new SystemUtil(this);
		// The stored uid is used only when the remember flag equals 1; otherwise uid stays -1.
		int showRemember = su.showRemember();
		int uid = -1;
		if(showRemember==1){
			uid = su.showUid();
		}
		if(mine!=null&&dateList.size()!=0){
			StringBuffer sb = new StringBuffer();
			StringBuffer yuyueSb = new StringBuffer();
			for(int i = 0;i<dateList.size()-1;i++){
				if(dateList.get(i)!=null){
					sb.append(dateList.get(i).getDate()+",");
					yuyueSb.append(dateList.get(i).getId()+",");
				}
			}
			if(dateList.get(dateList.size()-1)!=null){
				sb.append(dateList.get(dateList.size()-1).getDate());
				yuyueSb.append(dateList.get(dateList.size()-1).getId());
			}
			if(sb.toString()!=null){
				// The request carries the fixed subject and the day held in time along with the
				// joined dates and ids.
				NetWorkUtils.getInstance().work(NetInterface.getInstance().order(mine.getUid(), coach.getId(), subject, time, sb.toString(),coach.getCityId(),yuyueSb.toString()), submitOrderCallBack);
			}else{
				toast("您的网络有点问题");
			}
		}else if(uid!=-1){
			// Any open short-notice dialog is closed before refreshing the user, so it cannot act
			// on a slot that was not booked.
			if(dialogBuilder!=null){
				if(dialogBuilder.isShowing()){
					dialogBuilder.dismiss();
				}
			}
			//刷新个人信息
			NetWorkUtils.getInstance().work(NetInterface.getInstance().queryMineDetail(uid), mineCallBack);
		}else{
			if(dialogBuilder!=null){
				dialogBuilder.dismiss();
			}
			noLogin();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//返回成功以后，重新加载时段数据，不进行标题listview数据的重新加载
		if(requestCode==REQUEST_CODE&&resultCode==RESULT_OK){
			//加载时段数据
			NetWorkUtils.getInstance().work(NetInterface.getInstance().getDateContent(coach.getId(), time),
					dataNetworkCallBack);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
