/*
 * Lets a user pick a one-hour slot over the next four days and send a one-click order using the
 * jxid from the intent extras. initData builds four CoachTime days, today plus three, each holding
 * 24 hourly slot labels. initView wires four tab labels and a ViewPager of four grid pages, with a
 * cursor image that slides under the selected tab. Picking a grid cell writes "date,slot" into
 * timeTxt, and the subject radios set subject. The order button splits timeTxt and sends
 * easyOrder, and the callback closes the screen on success.
 */
package com.landavik.jdriver.view.activity.order;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.landavik.jdriver.App;
import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.CoachDate;
import com.landavik.jdriver.model.CoachTime;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.util.DateUtil;
import com.landavik.jdriver.view.pop.GirdViewAdapter;

import java.util.ArrayList;
import java.util.Date;

public class OneClickOrderActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Four days in page order; index n holds the date and slots shown on page n.
	 */
	private ArrayList<CoachTime> coachTimeList;
	private TextView tv_1,tv_2,tv_3,tv_4,timeTxt;
	private ViewPager viewPager;
	private ArrayList<View> listViews;
	/**
	 * Index of the tab the cursor currently sits under; onPageSelected reads it to choose the
	 * start point of the slide.
	 */
	private int currentView = 0;
	/**
	 * Left margin that centres the cursor image inside a quarter of the screen width; set by
	 * setCursorWidth.
	 */
	private int viewOffset;
	private int imgWidth;
	private ImageView iv_cursor;
	private int screenwidth;
	private RadioButton subjectRad1,subjectRad2;
	private Button orderBtn;
	/**
	 * Subject name sent with the order; it starts as 科目二 and then follows the radio button last
	 * tapped.
	 */
	private String subject;
	private int jxid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_one_click);
		
		initData();
		initView();
	}

	private void initView() {
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		timeTxt = (TextView) findViewById(R.id.one_click_time);
		orderBtn = (Button)findViewById(R.id.one_click_order);
		subjectRad1 = (RadioButton)findViewById(R.id.one_click_subject_radio1);
		subjectRad2 = (RadioButton)findViewById(R.id.one_click_subject_radio2);
		
		subjectRad1.setOnClickListener(this);
		subjectRad2.setOnClickListener(this);
		
		// setChecked does not trigger the click listener, so subject is set by hand to match the
		// first radio.
		subjectRad1.setChecked(true);
		subject="科目二";
		
		// Each tab label jumps the pager to its own page, index 0 to 3.
		tv_1.setOnClickListener(new myOnClick(0));
		tv_2.setOnClickListener(new myOnClick(1));
		tv_3.setOnClickListener(new myOnClick(2));
		tv_4.setOnClickListener(new myOnClick(3));
		orderBtn.setOnClickListener(this);
		
		iv_cursor = (ImageView) findViewById(R.id.iv_cursor);
        setCursorWidth();

		viewPager = (ViewPager) findViewById(R.id.viewPagerw);

		viewPager.setFocusableInTouchMode(true);
		viewPager.setFocusable(true);
		
		listViews= new ArrayList<View>();	
		// Four separate inflations of the same layout give each page its own GridView instance.
		listViews.add(LayoutInflater.from(this).inflate(R.layout.popup_grid_menu, null));
        listViews.add(LayoutInflater.from(this).inflate(R.layout.popup_grid_menu, null));
        listViews.add(LayoutInflater.from(this).inflate(R.layout.popup_grid_menu, null));
        listViews.add(LayoutInflater.from(this).inflate(R.layout.popup_grid_menu, null));
        
		viewPager.setAdapter(new myPagerAdapter());

		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	public void setCursorWidth() {

        screenwidth = getScreenWidth();
        imgWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.img_cursor).getWidth();
        // 计算偏移量
        viewOffset = (screenwidth / 4 - imgWidth) / 2;

        // With a 1080-pixel screen and a 60-pixel cursor, viewOffset is (270 - 60) / 2 = 105, so
        // translating by it centres the cursor under the first tab.
        Matrix matrix = new Matrix();
        matrix.postTranslate(viewOffset, 0);
        iv_cursor.setImageMatrix(matrix);
        Log.e("TAG", screenwidth + "");

    }
	public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        return screenW;
    }
	
	private void initData() {

		// The intent must carry extras with an int "jxid"; it is passed unchanged as the second
		// argument of easyOrder.
		jxid= getIntent().getExtras().getInt("jxid");
		coachTimeList= new ArrayList<CoachTime>();
		CoachTime cl1=new CoachTime();
		CoachTime cl2=new CoachTime();
		CoachTime cl3=new CoachTime();
		CoachTime cl4=new CoachTime();
		Date d = new Date();
		// Dates one, two and three days after today, formatted as yyyy-MM-dd like today's.
		Date d1=DateUtil.addDate(d, 1);
		Date d2=DateUtil.addDate(d, 2);
		Date d3=DateUtil.addDate(d, 3);
		String time1=DateUtil.formatDateToString(d,"yyyy-MM-dd");
		String time2=DateUtil.formatDateToString(d1,"yyyy-MM-dd");
		String time3=DateUtil.formatDateToString(d2,"yyyy-MM-dd");
		String time4=DateUtil.formatDateToString(d3,"yyyy-MM-dd");
		
		cl1.setTime(time1);
		cl2.setTime(time2);
		cl3.setTime(time3);
		cl4.setTime(time4);
		
		ArrayList<CoachDate> cd1 = new ArrayList<CoachDate>();
		ArrayList<CoachDate> cd2 = new ArrayList<CoachDate>();
		ArrayList<CoachDate> cd3 = new ArrayList<CoachDate>();
		ArrayList<CoachDate> cd4 = new ArrayList<CoachDate>();
		
		// 24 one-hour slots are built, with hours below 10 padded to two digits: i = 9 gives
		// "09:00-10:00", and i = 23 gives "23:00-24:00".
		for(int i=0;i<24;i++){
			CoachDate cd=new CoachDate();
			int next=i+1;
			if(i<10){
				cd.setDate("0"+i+":00-"+(next<10?"0":"")+next+":00");
			}else{
				cd.setDate(i+":00-"+next+":00");
			}
			// The same CoachDate object goes into all four lists, so the days share slot instances
			// and a change to one slot shows on every day.
			cd1.add(cd);
			cd2.add(cd);
			cd3.add(cd);
			cd4.add(cd);
		}
		cl1.setCoachDateList(cd1);
		cl2.setCoachDateList(cd2);
		cl3.setCoachDateList(cd3);
		cl4.setCoachDateList(cd4);
		
		coachTimeList.add(cl1);
		coachTimeList.add(cl2);
		coachTimeList.add(cl3);
		coachTimeList.add(cl4);
	}

	public class myOnClick implements View.OnClickListener {
		int index = 0;

		public myOnClick(int currentIndex) {
			index = currentIndex;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	};
	
	/**
	 * Serves the four prebuilt pages from listViews by position: instantiateItem adds a page to
	 * the ViewPager and destroyItem removes the page at the same position.
	 */
	public class myPagerAdapter extends PagerAdapter {
			
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(listViews.get(position ));
			}

			@Override
			public int getCount() {
				return listViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			/**
			 * 载入页面，用当前的position 对 4 取余
			 */
			@Override
			public Object instantiateItem(View container, int pos) {
				// getCount is 4, so pos is always below 4 here. The page is inserted as child 0,
				// so container.findViewById below, which searches children in order, reaches this
				// page's GridView first.
				if(pos<4)
				 ((ViewPager) container).addView(listViews.get( pos%4), 0);

				// Each case binds its page's grid to the matching day's slots; the cases differ
				// only in the day index, which must equal pos.
				switch (pos) {
				case 0:
					GirdViewAdapter girdViewAdapter = new GirdViewAdapter(OneClickOrderActivity.this, coachTimeList.get(0).getCoachDateList());
					GridView gridView = (GridView)container.findViewById(R.id.myGridView);
					gridView.setAdapter(girdViewAdapter);
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Picking position 9 on page 0 gives today's date followed by
							// ",09:00-10:00"; the comma is what the order button splits on.
							String bookTime=coachTimeList.get(0).getTime()+","+coachTimeList.get(0).getCoachDateList().get(position).getDate();
							timeTxt.setText(bookTime);
						}
					});
					break;
				case 1:
					GirdViewAdapter girdViewAdapter2 = new GirdViewAdapter(OneClickOrderActivity.this, coachTimeList.get(1).getCoachDateList());
					GridView gridView2 = (GridView)container.findViewById(R.id.myGridView);
					gridView2.setAdapter(girdViewAdapter2);
					gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							String bookTime=coachTimeList.get(1).getTime()+","+coachTimeList.get(1).getCoachDateList().get(position).getDate();
							timeTxt.setText(bookTime);
						}
					});
					break;
				case 2:
					GirdViewAdapter girdViewAdapter3 = new GirdViewAdapter(OneClickOrderActivity.this, coachTimeList.get(2).getCoachDateList());
					GridView gridView3 = (GridView)container.findViewById(R.id.myGridView);
					gridView3.setAdapter(girdViewAdapter3);
					gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							String bookTime=coachTimeList.get(2).getTime()+","+coachTimeList.get(2).getCoachDateList().get(position).getDate();
							timeTxt.setText(bookTime);
						}
					});
					break;
				case 3:
					GirdViewAdapter girdViewAdapter4 = new GirdViewAdapter(OneClickOrderActivity.this, coachTimeList.get(3).getCoachDateList());
					GridView gridView4 = (GridView)container.findViewById(R.id.myGridView);
					gridView4.setAdapter(girdViewAdapter4);
					gridView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							String bookTime=coachTimeList.get(3).getTime()+","+coachTimeList.get(3).getCoachDateList().get(position).getDate();
							timeTxt.setText(bookTime);
						}
					});
					break;
				}
				return listViews.get(pos);
			}
	  }
	
	 public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	        /**
	         * Cursor x-offsets per tab, where one is a full tab width: viewOffset * 2 + imgWidth
	         * is screenwidth / 4 up to integer rounding, so 105 and 60 give 270, then 540 and 810.
	         * They are computed when initView creates the listener, after setCursorWidth has set
	         * both inputs.
	         */
	        int one= viewOffset * 2 + imgWidth;// 页卡1 -> 页卡2 偏移量,
	        int two = one * 2;// 页卡1 -> 页卡3 偏移量
	        int three=one * 3;
	        
	        @Override
	        public void onPageScrollStateChanged(int arg0) {

	        }

	        @Override
	        public void onPageScrolled(int arg0, float arg1, int arg2) {

	        }

	        @Override
	        public void onPageSelected(int arg0) {
	            // Builds a slide from the x-offset of the tab being left, taken from currentView,
	            // to the offset of the newly selected tab.
	            Animation animation = null;
	            switch (arg0) {
	                case 0:

	                    if (currentView == 1) {
	                        animation = new TranslateAnimation(one, 0, 0, 0);
	                    } else if (currentView == 2) {
	                    	animation = new TranslateAnimation(two, 0, 0, 0);
	                    }else if(currentView == 3){
	                    	animation = new TranslateAnimation(three, 0, 0, 0);
	                    }

	                    break;
	                case 1:

	                    if (currentView == 0) {
	                        animation = new TranslateAnimation(viewOffset, one,
	                                0, 0);
	                    } else if (currentView == 2) {
	                        animation = new TranslateAnimation(two, one, 0, 0);
	                    }else if(currentView == 3){
	                    	animation = new TranslateAnimation(three, one, 0, 0);
	                    }						

	                    break;
	                case 2:
	                    if (currentView == 0) {
	                        animation = new TranslateAnimation(viewOffset, two,
	                                0, 0);
	                    } else if (currentView == 1) {
	                        animation = new TranslateAnimation(one, two,
	                                0, 0);
	                    }else if(currentView == 3){
	                    	animation = new TranslateAnimation(three, two, 0, 0);
	                    }
	                    
	                    break;
	                case 3:
	                    if (currentView == 0) {
	                        animation = new TranslateAnimation(viewOffset, three,
	                                0, 0);
	                    } else if (currentView == 1) {
	                        animation = new TranslateAnimation(one, three,
	                                0, 0);
	                    }else if(currentView == 2){
	                    	animation = new TranslateAnimation(two, three, 0, 0);
	                    }
	                    
	                    break;
	            }
	            // Updated only after the animation is chosen, because the choice depends on the
	            // old value.
	            currentView = arg0;
	            // Fill-after keeps the cursor at the end position once the 200 ms slide finishes,
	            // instead of letting it snap back.
	            animation.setFillAfter(true);
	            animation.setDuration(200);
	            iv_cursor.startAnimation(animation);

	        }
	 }
	
	 @Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.one_click_subject_radio1:
				// The subject sent is the radio's visible text, so it follows whatever that label
				// says.
				subject=subjectRad1.getText().toString();
				break;
			case R.id.one_click_subject_radio2:
				subject=subjectRad2.getText().toString();
				break;
			case R.id.one_click_order:
				// Login is read from App at tap time; without a Mine the user is asked to log in
				// and nothing is sent.
				Mine mine = (Mine)App.get("mine");
				if(mine!=null){
					// split[1] is only present once a slot has been picked, because the time text
					// holds a comma only after a grid item is chosen; until then the user is asked
					// to pick one.
					String[] split = timeTxt.getText().toString().split(",");
					if(split.length>1){
						// split[0] is the date and split[1] the hour range; the fourth argument is
						// sent as an empty string.
						NetWorkUtils.getInstance().work(NetInterface.getInstance().easyOrder(mine.getUid(),jxid,subject,"", split[0], split[1]), easyOrderCallBack);
					}else{
						toast("请选择时段");
					}
				}else{
					toast("你还未登录，请先登陆");
				}
				break;
			default:
				break;
			}
		}
	 
	 private NetWorkCallBack<BaseResult>  easyOrderCallBack = new NetWorkCallBack<BaseResult>() {

			@Override
			public void onComplete(String json) {
				// Only a parsed msg of 1 counts as success and closes the screen; any other value
				// leaves the screen open with no message.
				int msg = JsonUtils.parseMsg(json);
				if(msg==1){
					toast("下单成功");
					finish();
				}
			}
		};
}
