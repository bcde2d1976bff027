/*
 * Shows a paged list of nearby coaches and lets the user narrow it with three drop-down panels:
 * car style, district and sort order. The location, city and Mine come from the launching intent,
 * and the other query values come from the App store. Every selection resets the page to 1, swaps
 * coachList for a new empty list and sends queryCoachsNear again. coachListCallBack passes each
 * reply to paging, which on page 1 computes the page count and installs a fresh adapter, and on
 * later pages appends rows. Load-more goes through loadData(1). Tapping a row opens
 * CoachDetailActivity, and the title-bar image opens FilterActivity.
 */
package com.landavik.jdriver.view.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landavik.jdriver.App;
import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Area;
import com.landavik.jdriver.model.Coach;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.CustomListView;
import com.landavik.jdriver.view.activity.order.CoachDetailActivity;

import java.util.ArrayList;

public class CoachListActivity extends BaseActivity implements OnClickListener
{
	public static final String ARG = "arg";
	private CustomListView listView;
	private ImageView touming2Img;
	private ImageView touming3Img;
	private TextView carStyleTxt;
	private TextView cityTxt;
	private TextView filterTxt;
	private LinearLayout carStyleLinear;
	private LinearLayout cityLinear;
	private LinearLayout filterLinear;
	private GridView cityGridView;
	/**
	 * Replaced by each cityCallBack reply and indexed by grid position; position 0 is treated as
	 * clearing the district filter.
	 */
	private ArrayList<Area> areaList = new ArrayList<Area>();
	private TextView c1StyleTxt;
	private TextView c2StyleTxt;
	private TextView filter1Txt;
	private TextView filter2Txt;
	private TextView filter3Txt;
	private TextView filter4Txt;
	/**
	 * Total page count, set only when a page-1 reply reaches paging; loadData compares the next
	 * page number against it.
	 */
	private int pageCount1;
	/**
	 * Page most recently requested. Every filter change resets it to 1 so that paging treats the
	 * next reply as a new first page.
	 */
	private int pageCurrent1 = 1;
	private static final int LOAD_DATA_FINISH = 101;
	/**
	 * Replaced rather than cleared on each filter change. The adapter keeps the old instance, and
	 * loadData relies on the reference changing to spot stale pages.
	 */
	ArrayList<Coach> coachList;
	private String filterTime;
	private String search;
	private String car;
	private String subject;
	private CoachAdapter coachAdapter;
	private double lng;
	private double lat;
	private String nowCity;
	private ImageView filterImg;
	private ImageView toumingImg;
	/**
	 * District name sent to the server; the empty string means no district limit.
	 */
	private String xian;
	private Mine mine;
	/**
	 * Uid taken from mine; stays 0 when no Mine was passed in.
	 */
	private int xid;
	// 排序方式：5智能排序 3练车最近 2人气优先 6评价最高
	private int filter = 5;
	private ImageView jiantou1Img;
	private ImageView jiantou2Img;
	private ImageView jiantou3Img;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_list2);
		// initData reads the extras and starts both requests; initView then binds the grid and
		// list that the two callbacks write into.
		initData();
		initView();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	private void initData()
	{
		// getExtras() is dereferenced directly, so the launching intent must carry at least one
		// extra; lng, lat and city are read from it, and mine may be absent.
		lng = getIntent().getExtras().getDouble("lng");
		lat = getIntent().getExtras().getDouble("lat");
		nowCity = getIntent().getExtras().getString("city");
		mine = (Mine) getIntent().getExtras().getSerializable("mine");
		// These query values are read from the App store, where other code puts them. Of these,
		// this screen writes back only "xian".
		search = (String) App.get("SearchCoach");
		car = (String) App.get("jiashizheng");
		subject = (String) App.get("filter_subject");
		xian = (String) App.get("xian");
		filterTime = (String) App.get("FilterTime");
		coachList = new ArrayList<Coach>();
		if (mine != null)
		{
			xid = mine.getUid();
		}
		// Requests the area list for nowCity; cityCallBack turns the reply into the district grid.
		NetWorkUtils.getInstance().work(
				NetInterface.getInstance().queryCity(nowCity, 20, 1), cityCallBack);
		// Requests the first page. The 10 matches the page size that paging divides the server
		// total by.
		NetWorkUtils.getInstance().work(
				NetInterface.getInstance().queryCoachsNear(lng + "", lat + "", 100,
						subject, 10, pageCurrent1, xid, filter, search, car, xian, filterTime),
				coachListCallBack);

	}

	private void initView()
	{
		getTitleBar().setTitle("教练列表");
		// The right-hand title-bar image reuses this activity's onClick, which opens
		// FilterActivity.
		filterImg = (ImageView) getTitleBar().findViewById(R.id.titlebar_right_image);
		filterImg.setVisibility(View.VISIBLE);
		filterImg.setImageResource(R.drawable.filter);
		filterImg.setOnClickListener(this);
		ImageView back = (ImageView) getTitleBar().findViewById(R.id.titlebar_back);
		back.setImageResource(R.drawable.back2map);
		// 下拉筛选背景的透明图片实现点击收回
		toumingImg = (ImageView) findViewById(R.id.touming1);
		toumingImg.setOnClickListener(this);
		touming2Img = (ImageView) findViewById(R.id.touming2);
		touming2Img.setOnClickListener(this);
		touming3Img = (ImageView) findViewById(R.id.touming3);
		touming3Img.setOnClickListener(this);
		// 下拉菜单
		carStyleTxt = (TextView) findViewById(R.id.coach_list_style);
		carStyleTxt.setOnClickListener(this);
		cityTxt = (TextView) findViewById(R.id.coach_list_city);
		cityTxt.setOnClickListener(this);
		filterTxt = (TextView) findViewById(R.id.coach_list_filter);
		filterTxt.setOnClickListener(this);
		// 下拉菜单栏目
		carStyleLinear = (LinearLayout) findViewById(R.id.coach_list_car_linear);
		carStyleLinear.setVisibility(View.GONE);
		carStyleLinear.setClickable(false);
		cityLinear = (LinearLayout) findViewById(R.id.coach_list_city_linear);
		cityLinear.setVisibility(View.GONE);
		cityLinear.setClickable(false);
		filterLinear = (LinearLayout) findViewById(R.id.coach_list_filter_linear);
		filterLinear.setVisibility(View.GONE);
		filterLinear.setClickable(false);
		cityGridView = (GridView) findViewById(R.id.grid);
		cityGridView.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				// Choosing a district closes the panel, shows the name in the tab and reloads from
				// page 1 with the new xian.
				cityLinear.setVisibility(View.GONE);
				cityLinear.setClickable(false);
				cityTxt.setText(areaList.get(position).getName());
				xian = areaList.get(position).getName();
				App.put("xian", (areaList.get(position).getName()));
				// Position 0 undoes the name stored just above: both the field and the App store
				// get "".
				if (position == 0)
				{
					App.put("xian", (""));
					xian = "";
				}
				// A new list instance makes any next-page reply still in flight fail the identity
				// check in loadData.
				coachList = new ArrayList<Coach>();
				pageCurrent1 = 1;
				if (mine != null)
				{
					xid = mine.getUid();
				}
				NetWorkUtils.getInstance().work(
						NetInterface.getInstance().queryCoachsNear(lng + "", lat + "", 100,
								subject, 10, pageCurrent1, xid, filter, search, car, xian, filterTime),
						coachListCallBack);
			}
		});
		c1StyleTxt = (TextView) findViewById(R.id.style_c1);
		c2StyleTxt = (TextView) findViewById(R.id.style_c2);
		c1StyleTxt.setOnClickListener(this);
		c2StyleTxt.setOnClickListener(this);
		filter1Txt = (TextView) findViewById(R.id.filter_1);
		filter2Txt = (TextView) findViewById(R.id.filter_2);
		filter3Txt = (TextView) findViewById(R.id.filter_3);
		filter4Txt = (TextView) findViewById(R.id.filter_4);
		filter1Txt.setOnClickListener(this);
		filter2Txt.setOnClickListener(this);
		filter3Txt.setOnClickListener(this);
		filter4Txt.setOnClickListener(this);
		// 教练列表
		listView = (CustomListView) findViewById(R.id.list);
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
				// Each scroll-to-end asks loadData for the next page.
				loadData(1);
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3)
			{
				Intent intent = new Intent(CoachListActivity.this, CoachDetailActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("mine", mine);
				// List positions are offset by one from coachList, so row 1 opens
				// coachList.get(0).
				b.putSerializable("coach", coachList.get(index - 1));
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		jiantou1Img = (ImageView) findViewById(R.id.down_jiantou1);
		jiantou2Img = (ImageView) findViewById(R.id.down_jiantou2);
		jiantou3Img = (ImageView) findViewById(R.id.down_jiantou3);
	}

	@Override
	public void onClick(View v)
	{
		// Header tabs toggle their own panel and hide the other two. Panel items set a filter
		// value and reload page 1. The touming images only hide a panel.
		switch (v.getId())
		{
			case R.id.coach_list_style:
				// isShown is false unless the panel and all its ancestors are visible, so a hidden
				// panel always takes the open branch.
				if (!carStyleLinear.isShown())
				{
					cityLinear.setClickable(false);
					cityLinear.setVisibility(View.GONE);
					filterLinear.setVisibility(View.GONE);
					filterLinear.setClickable(false);
					carStyleLinear.setClickable(true);
					carStyleLinear.setVisibility(View.VISIBLE);
					jiantou1Img.setImageResource(R.drawable.coach_list_up_jiantou);
				} else
				{
					carStyleLinear.setClickable(false);
					carStyleLinear.setVisibility(View.GONE);
					jiantou1Img.setImageResource(R.drawable.coach_list_down_jiantou);
				}
				break;
			case R.id.coach_list_city:
				if (!cityLinear.isShown())
				{
					cityLinear.setVisibility(View.VISIBLE);
					cityLinear.setClickable(true);
					filterLinear.setVisibility(View.GONE);
					filterLinear.setClickable(false);
					carStyleLinear.setClickable(false);
					carStyleLinear.setVisibility(View.GONE);
					jiantou2Img.setImageResource(R.drawable.coach_list_up_jiantou);
				} else if (cityLinear.isShown())
				{
					cityLinear.setVisibility(View.GONE);
					cityLinear.setClickable(false);
					cityGridView.setClickable(false);
					jiantou2Img.setImageResource(R.drawable.coach_list_down_jiantou);
				}
				break;
			case R.id.coach_list_filter:
				if (!filterLinear.isShown())
				{
					cityLinear.setVisibility(View.GONE);
					cityLinear.setClickable(false);
					carStyleLinear.setClickable(false);
					carStyleLinear.setVisibility(View.GONE);
					filterLinear.setVisibility(View.VISIBLE);
					filterLinear.setClickable(true);
					jiantou3Img.setImageResource(R.drawable.coach_list_up_jiantou);
				} else
				{
					filterLinear.setVisibility(View.GONE);
					filterLinear.setClickable(false);
					jiantou3Img.setImageResource(R.drawable.coach_list_down_jiantou);
				}
				break;
			case R.id.style_c1:
				// The chosen option is drawn orange, rgb(255,156,0), and the other is set back to
				// grey, rgb(102,102,102).
				c1StyleTxt.setTextColor(Color.rgb(255, 156, 0));
				c2StyleTxt.setTextColor(Color.rgb(102, 102, 102));
				carStyleLinear.setClickable(false);
				carStyleLinear.setVisibility(View.GONE);
				carStyleTxt.setText("C1手动挡");
				car = "c1";
				coachList = new ArrayList<Coach>();
				pageCurrent1 = 1;
				if (mine != null)
				{
					xid = mine.getUid();
				}
				NetWorkUtils.getInstance().work(
						NetInterface.getInstance().queryCoachsNear(lng + "", lat + "", 100,
								subject, 10, pageCurrent1, xid, filter, search, car, xian, filterTime),
						coachListCallBack);
				break;
			case R.id.style_c2:
				c2StyleTxt.setTextColor(Color.rgb(255, 156, 0));
				c1StyleTxt.setTextColor(Color.rgb(102, 102, 102));
				carStyleLinear.setClickable(false);
				carStyleLinear.setVisibility(View.GONE);
				carStyleTxt.setText("C2自动挡");
				car = "c2";
				coachList = new ArrayList<Coach>();
				pageCurrent1 = 1;
				if (mine != null)
				{
					xid = mine.getUid();
				}
				NetWorkUtils.getInstance().work(
						NetInterface.getInstance().queryCoachsNear(lng + "", lat + "", 100,
								subject, 10, pageCurrent1, xid, filter, search, car, xian, filterTime),
						coachListCallBack);
				break;
			case R.id.touming1:
				carStyleLinear.setClickable(false);
				carStyleLinear.setVisibility(View.GONE);
				break;
			// Each of the four sort options highlights itself, greys the other three, closes the
			// panel and reloads page 1 with its sort code.
			case R.id.filter_1:
				filter1Txt.setTextColor(Color.rgb(255, 156, 0));
				filter2Txt.setTextColor(Color.rgb(102, 102, 102));
				filter3Txt.setTextColor(Color.rgb(102, 102, 102));
				filter4Txt.setTextColor(Color.rgb(102, 102, 102));
				filterTxt.setText("智能排序");
				filterLinear.setVisibility(View.GONE);
				filterLinear.setClickable(false);
				filter = 5;
				coachList = new ArrayList<Coach>();
				pageCurrent1 = 1;
				if (mine != null)
				{
					xid = mine.getUid();
				}
				NetWorkUtils.getInstance().work(
						NetInterface.getInstance().queryCoachsNear(lng + "", lat + "", 100,
								subject, 10, pageCurrent1, xid, filter, search, car, xian, filterTime),
						coachListCallBack);
				break;
			case R.id.filter_2:
				filter2Txt.setTextColor(Color.rgb(255, 156, 0));
				filter1Txt.setTextColor(Color.rgb(102, 102, 102));
				filter3Txt.setTextColor(Color.rgb(102, 102, 102));
				filter4Txt.setTextColor(Color.rgb(102, 102, 102));
				filterTxt.setText("练车最近");
				filterLinear.setVisibility(View.GONE);
				filterLinear.setClickable(false);
				filter = 3;
				coachList = new ArrayList<Coach>();
				pageCurrent1 = 1;
				if (mine != null)
				{
					xid = mine.getUid();
				}
				NetWorkUtils.getInstance().work(
						NetInterface.getInstance().queryCoachsNear(lng + "", lat + "", 100,
								subject, 10, pageCurrent1, xid, filter, search, car, xian, filterTime),
						coachListCallBack);
				break;
			case R.id.filter_3:
				filter3Txt.setTextColor(Color.rgb(255, 156, 0));
				filter2Txt.setTextColor(Color.rgb(102, 102, 102));
				filter1Txt.setTextColor(Color.rgb(102, 102, 102));
				filter4Txt.setTextColor(Color.rgb(102, 102, 102));
				filterTxt.setText("人气优先");
				filterLinear.setVisibility(View.GONE);
				filterLinear.setClickable(false);
				filter = 2;
				coachList = new ArrayList<Coach>();
				pageCurrent1 = 1;
				if (mine != null)
				{
					xid = mine.getUid();
				}
				NetWorkUtils.getInstance().work(
						NetInterface.getInstance().queryCoachsNear(lng + "", lat + "", 100,
								subject, 10, pageCurrent1, xid, filter, search, car, xian, filterTime),
						coachListCallBack);
				break;
			case R.id.filter_4:
				filter4Txt.setTextColor(Color.rgb(255, 156, 0));
				filter2Txt.setTextColor(Color.rgb(102, 102, 102));
				filter3Txt.setTextColor(Color.rgb(102, 102, 102));
				filter1Txt.setTextColor(Color.rgb(102, 102, 102));
				filterTxt.setText("评价最高");
				filterLinear.setVisibility(View.GONE);
				filterLinear.setClickable(false);
				filter = 6;
				coachList = new ArrayList<Coach>();
				pageCurrent1 = 1;
				if (mine != null)
				{
					xid = mine.getUid();
				}
				NetWorkUtils.getInstance().work(
						NetInterface.getInstance().queryCoachsNear(lng + "", lat + "", 100,
								subject, 10, pageCurrent1, xid, filter, search, car, xian, filterTime),
						coachListCallBack);
				break;
			case R.id.touming3:
				filterLinear.setVisibility(View.GONE);
				filterLinear.setClickable(false);
				break;
			case R.id.touming2:
				cityLinear.setVisibility(View.GONE);
				cityLinear.setClickable(false);
				cityGridView.setClickable(false);
				break;
			case R.id.titlebar_right_image:
				// Hands the current location, city and Mine to FilterActivity with request code 1.
				// onActivityResult only calls super, so the list is not reloaded on return.
				Intent intent2Filter = new Intent(this, FilterActivity.class);
				intent2Filter.putExtra("lng", lng);
				intent2Filter.putExtra("lat", lat);
				intent2Filter.putExtra("city", nowCity);
				intent2Filter.putExtra("mine", mine);
				startActivityForResult(intent2Filter, 1);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 加载城市下的区县列表，填充到区县选择表格
	 */
	private NetWorkCallBack<BaseResult> cityCallBack = new NetWorkCallBack<BaseResult>()
	{
		public void onComplete(String json)
		{
			// Replaces areaList with the parsed reply, rebuilds the grid adapter and keeps the
			// district panel hidden until its tab is tapped.
			areaList = JsonUtils.parseArea(json);
			AreaAdapter areaAdapter = new AreaAdapter(CoachListActivity.this, areaList);
			cityGridView.setAdapter(areaAdapter);
			cityLinear.setVisibility(View.GONE);
			cityLinear.setClickable(false);

		};
	};
	/**
	 * Ends the load-more state and removes the footer once loadData finds no further page.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case LOAD_DATA_FINISH:
					listView.onLoadMoreCompleteAndRemoveFooter();
					break;
			}
		};
	};

	/**
	 * Type 0 restarts from page 1 through initData, which requests both the area list and the
	 * first page again. Type 1 requests the next page, and any other value does nothing.
	 */
	public void loadData(final int type)
	{
		// 在主线程上执行，页码与筛选时的重置不会交错
		runOnUiThread(new Runnable()
		{
			@SuppressWarnings("unchecked")
			public void run()
			{
				switch (type)
				{
					case 0:
						pageCurrent1 = 1;
						initData();
						break;
					case 1:
						// The page number is raised before the check. With pageCount1 = 3 and
						// pageCurrent1 = 3 it becomes 4, which exceeds 3, so the footer is removed
						// instead.
						pageCurrent1 = pageCurrent1 + 1;
						if (pageCurrent1 <= pageCount1)
						{
							// 这一页属于发出时的列表；其间筛选已变则丢弃
							final ArrayList<Coach> pageList = coachList;
							NetWorkUtils.getInstance().work(
									NetInterface.getInstance().queryCoachsNear(lng + "", lat + "",
											100, subject, 10, pageCurrent1, xid, filter, search, car, xian,
											filterTime), new NetWorkCallBack<BaseResult>()
									{
										public void onComplete(String json)
										{
											// A filter change in the meantime has put a new list
											// in coachList, so a reply for the old query is
											// dropped here.
											if (pageList == coachList)
											{
												paging(json);
											}
										};
									});
						} else
						{
							// Posting through mHandler defers the footer removal to a later
							// message on the handler's thread.
							Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(msg);
						}
						break;
				}
			}
		});
	}

	private NetWorkCallBack<BaseResult> coachListCallBack = new NetWorkCallBack<BaseResult>()
	{
		public void onComplete(String json)
		{
			// All page-1 requests use this callback; paging decides from pageCurrent1 whether to
			// rebuild or append.
			paging(json);
		};
	};

	/**
	 * 第一页时计算总页数并重建列表，其余页追加到列表
	 * 
	 * @param json
	 */
	@SuppressWarnings("unchecked")
	private void paging(String json)
	{
		// Page count is the ceiling of total/10. For example, total 25 gives 25 % 10 = 5, so 2 + 1
		// = 3 pages; total 20 gives 2. Total 0 gives 0 pages, so the first load-more goes straight
		// to footer removal.
		if (pageCurrent1 == 1)
		{
			int total = JsonUtils.parseCount(json);
			if (total % 10 == 0)
			{
				pageCount1 = total / 10;
			} else
			{
				pageCount1 = total / 10 + 1;
			}
			ArrayList<Coach> firstList = JsonUtils.parseCoachList(json);
			// coachList is empty at this point, so the first page fills it before a new adapter is
			// bound to it.
			coachList.addAll(firstList);
			initListView();
		} else
		{
			ArrayList<Coach> otherList = JsonUtils.parseCoachList(json);
			coachList.addAll(otherList);
			coachAdapter.notifyDataSetChanged();
			// After the last page has been appended, load-more is switched off.
			if (pageCurrent1 >= pageCount1)
			{
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();
		}
	}

	private void initListView()
	{
		if (coachList != null || coachList.size() != 0)
		{
			// The adapter is bound to the current coachList instance, so the later appends in
			// paging show up through notifyDataSetChanged.
			coachAdapter = new CoachAdapter(this, coachList);
			listView.setAdapter(coachAdapter);
		}
	}

}
