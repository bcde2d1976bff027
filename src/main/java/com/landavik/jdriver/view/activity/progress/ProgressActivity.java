/*
 * Hosts a two-page ViewPager of ProgressFragment instances, with page 0 for 科二 and page 1 for 科三,
 * each given the Mine object read from the launching Intent's "mine" extra. Two tab TextViews
 * switch pages on click, and PageListener recolors them so the selected tab uses main_title_button
 * and the other black. initData runs before initView so that mine is already set when the pager
 * adapter starts creating fragments.
 */
package com.landavik.jdriver.view.activity.progress;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Mine;

/*
 * 进度
 */
public class ProgressActivity extends BaseActivity implements View.OnClickListener{
	
	private ViewPager pager;
	
	private TextView subject2Txt;
	private TextView subject3Txt;
	
	private Mine mine;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress);
		
		getTitleBar().setTitle("学时管理");
		initData();
		initView();
	}
	
	private void initData(){
		mine = (Mine) getIntent().getSerializableExtra("mine");
	}
	
	private void initView(){
		subject2Txt = (TextView) findViewById(R.id.progress_subject_2);
		subject3Txt = (TextView) findViewById(R.id.progress_subject_3);
		
		subject2Txt.setOnClickListener(this);
		subject3Txt.setOnClickListener(this);
		
		// The first tab is highlighted here because page 0 is shown at start and the listener only
		// reacts to later page changes.
		subject2Txt.setTextColor(getResources().getColor(R.color.main_title_button));
		
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
		pager.setOnPageChangeListener(new PageListener());
		// With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
		// rebuild a page's view and repeat its requests.
		pager.setOffscreenPageLimit(2);
	}

	@Override
	public void onClick(View v) {
		// Tab ids map to pager indices 0 and 1, matching the position each ProgressFragment is
		// created with.
		switch (v.getId()) {
		case R.id.progress_subject_2:
			pager.setCurrentItem(0);
			break;
		case R.id.progress_subject_3:
			pager.setCurrentItem(1);
			break;
		}
	}
	
	/*
	 * frament适配器
	 */
	public class FragmentAdapter extends FragmentPagerAdapter{

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			// A new fragment is created from position and mine through a non-default constructor;
			// after the system recreates fragments they are read back from its arguments.
			return new ProgressFragment(position, mine);
		}

		@Override
		public int getCount() {
			return 2;
		}
		
	}
	
	public class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Both tabs are reset to black first, so only the selected one ends up highlighted;
			// any other index leaves both black.
			subject2Txt.setTextColor(getResources().getColor(R.color.black));
			subject3Txt.setTextColor(getResources().getColor(R.color.black));
			switch (arg0) {
			case 0:
				subject2Txt.setTextColor(getResources().getColor(R.color.main_title_button));
				break;
			case 1:
				subject3Txt.setTextColor(getResources().getColor(R.color.main_title_button));
				break;
			default:
				break;
			}
		}  
		
	}


}
