/*
 * Collects coach-search filters and opens the coach list with them. The choices are written to the
 * App global store under "filter_subject", "SearchCoach" and "FilterTime" rather than passed as
 * extras. initData resets those keys and reads location, city and Mine from the starting Intent,
 * and the search button forwards them to CoachListActivity. The date can change three ways: the
 * left arrow, the right arrow, or the DatePopMenu picker, which reports back through Handler h.
 */
package com.landavik.jdriver.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.landavik.jdriver.App;
import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.util.DateUtil;
import com.landavik.jdriver.view.pop.DatePopMenu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FilterActivity extends BaseActivity implements View.OnClickListener {

	private Button searchBtn;
	private double lat;
	private double lng;
	private String nowCity;
	private ImageView leftImg;
	private ImageView rightImg;
	private TextView contentTxt;
	private RadioButton buxianRad;
	private RadioButton kemuerRad;
	private RadioButton kemusanRad;
	private RadioButton kemusiRad;
	private Mine mine;
	/**
	 * curDate is fixed when the screen opens and is the floor for the left arrow; filterDate is
	 * the date on screen and moves with the arrows and the picker.
	 */
	private Date curDate;
	private Button resetBtn;
	private Date filterDate;
	private EditText searchEdt;
	private Intent intent;
	private RadioButton moniRad;
	private RadioButton kemuersanRad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		// initData runs first so every visit starts from subject "0" and an empty search and time
		// in App.
		initData();
		initView();
	}

	private void initView() {
		getTitleBar().setTitle("教练筛选");
		contentTxt = (TextView) findViewById(R.id.date_content); // 日期textview
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		curDate = new Date(System.currentTimeMillis());
		// FilterTime stays "" until the date is changed, even though today's date is shown.
		filterDate = new Date(System.currentTimeMillis());
		String currentDate = formatter.format(curDate);
		contentTxt.setText(currentDate);
		contentTxt.setOnClickListener(this);
		searchEdt = (EditText) findViewById(R.id.filter_search_edt);// 查找教练
		resetBtn = (Button) findViewById(R.id.filter_reset);// 重置按钮
		resetBtn.setOnClickListener(this);
		searchBtn = (Button) findViewById(R.id.filter_search);
		searchBtn.setOnClickListener(this);
		// 科目
		buxianRad = (RadioButton) findViewById(R.id.buxian_rad);
		kemuerRad = (RadioButton) findViewById(R.id.kemuer_rad);
		kemusanRad = (RadioButton) findViewById(R.id.kemusan_rad);
		kemusiRad = (RadioButton) findViewById(R.id.kemusi_rad);
		moniRad = (RadioButton) findViewById(R.id.moni_rad);
		kemuersanRad = (RadioButton) findViewById(R.id.kemuer_san_rad);

		leftImg = (ImageView) findViewById(R.id.filter_left_img);
		rightImg = (ImageView) findViewById(R.id.filter_right_img);

		buxianRad.setOnClickListener(this);
		kemuerRad.setOnClickListener(this);
		kemusanRad.setOnClickListener(this);
		kemusiRad.setOnClickListener(this);
		moniRad.setOnClickListener(this);
		kemuersanRad.setOnClickListener(this);

		leftImg.setOnClickListener(this);
		rightImg.setOnClickListener(this);
	}

	private void initData() {
		intent = getIntent();
		// These four values are not used on this screen; they are only copied onto the
		// CoachListActivity Intent at search time.
		lng = intent.getExtras().getDouble("lng");
		lat = intent.getExtras().getDouble("lat");
		nowCity = intent.getExtras().getString("city");
		mine = (Mine) intent.getExtras().getSerializable("mine");
		App.put("filter_subject", "0");
		App.put("SearchCoach", "");
		App.put("FilterTime", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buxian_rad:// 不限
			App.put("filter_subject", "0");
			break;
		case R.id.moni_rad:// 模拟
			App.put("filter_subject", "5");
			break;
		case R.id.kemuer_rad:// 科目二
			App.put("filter_subject", "2");
			break;
		case R.id.kemusan_rad:// 科目三
			App.put("filter_subject", "3");
			break;
		case R.id.kemusi_rad:// 科目四
			App.put("filter_subject", "6");
			break;
		case R.id.kemuer_san_rad:// 科目二三
			App.put("filter_subject", "23");
			break;
		case R.id.filter_left_img:// 左箭头按钮
			// Does nothing when DateUtil.diffDate reports no difference from today. Otherwise it
			// steps back one day, and updates the label and FilterTime only if diffDate is still
			// non-negative. If that check fails, filterDate has already moved but the display has
			// not.
			if (DateUtil.diffDate(filterDate, curDate) != 0) {
				filterDate = DateUtil.addDate(filterDate, -1);
				if (DateUtil.diffDate(filterDate, curDate) >= 0) {
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd");
					String filterStr = formatter.format(filterDate);
					contentTxt.setText(filterStr);
					App.put("FilterTime", filterStr);
				}
			}
			break;
		case R.id.date_content:// 选择时间按钮
			// The popup gets Handler h, and the picked date comes back as a what == 1 message.
			DatePopMenu popmenu = new DatePopMenu(this, h);
			popmenu.show(findViewById(R.id.filter_img));
			break;
		case R.id.filter_right_img:// 右箭头按钮
			// The forward step has no upper bound; each tap adds one day and stores the new
			// yyyy-MM-dd string.
			filterDate = DateUtil.addDate(filterDate, 1);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String filterStr = formatter.format(filterDate);
			contentTxt.setText(filterStr);
			App.put("FilterTime", filterStr);
			break;
		case R.id.filter_reset:// 重置按钮
			// Reset clears the subject and the name search only; the shown date and FilterTime are
			// kept.
			App.put("filter_subject", "0");
			App.put("SearchCoach", "");
			searchEdt.setText("");
			buxianRad.setChecked(true);
			break;
		case R.id.filter_search:// 查询按钮
			String search = searchEdt.getText().toString();
			App.put("SearchCoach", search);
			// Sets a "filter" marker in App next to the filter values before the list opens.
			App.put("filter", "filter");
			// This local Intent hides the field of the same name and carries Mine, lat, lng and
			// city forward.
			Intent intent = new Intent(this, CoachListActivity.class);
			intent.putExtra("mine", mine);
			intent.putExtra("lat", lat);
			intent.putExtra("lng", lng);
			intent.putExtra("city", nowCity);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Expects a what == 1 message whose Bundle holds "date" as yyyy-MM-dd. The label is set before
	 * parsing, so on a ParseException the text changes but filterDate and FilterTime keep their
	 * old values.
	 */
	private Handler h = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Bundle b = msg.getData();
				String date = b.getString("date");
				contentTxt.setText(date);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					filterDate = sdf.parse(date);
					App.put("FilterTime", date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
}
