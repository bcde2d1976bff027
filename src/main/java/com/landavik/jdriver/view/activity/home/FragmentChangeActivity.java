/*
 * Hosts two swipeable pages in a ViewPager, a menu at index 0 and a map at index 1, opening on the
 * map. Public methods switch to the menu or open the filter screen with location, city and user.
 * The back key first returns from the menu to the map before leaving.
 */
package com.landavik.jdriver.view.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Mine;

/**
 * 启动页：第0页是侧边菜单(SampleListFragment)，第1页是地图(ModeFragment)，打开时显示地图，
 * 向右滑动即露出菜单。
 */
public class FragmentChangeActivity extends BaseActivity {

	private static final int PAGE_MENU = 0;
	private static final int PAGE_MAP = 1;

	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_change);
		initData();
		initView();
	}

	private void initData() {
	}

	private void initView() {
		pager = (ViewPager) findViewById(R.id.fragment_change_pager);
		pager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
		// 两页都保留，切换时菜单和地图都不重新加载
		pager.setOffscreenPageLimit(1);
		// Starts on the map page, so the menu is reached by swiping toward index 0.
		pager.setCurrentItem(PAGE_MAP);
	}

	/**
	 * 显示侧边菜单页
	 */
	public void showMenu() {
		pager.setCurrentItem(PAGE_MENU);
	}

	/**
	 * 打开教练筛选页，FilterActivity 从 extras 读取 "lat" "lng" "city" "mine"
	 */
	public void startFilterActivity(double lat, double lng, String city, Mine mine) {
		Bundle b = new Bundle();
		b.putDouble("lat", lat);
		b.putDouble("lng", lng);
		b.putString("city", city);
		b.putSerializable("mine", mine);
		openActivity(FilterActivity.class, b);
	}

	@Override
	public void onBackPressed() {
		// 菜单打开时返回键先回到地图
		if (pager != null && pager.getCurrentItem() == PAGE_MENU) {
			pager.setCurrentItem(PAGE_MAP);
		} else {
			super.onBackPressed();
		}
	}

	/*
	 * 页面适配器
	 */
	public class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Position maps to page kind through the PAGE_ constants; any position other than the
			// menu gets the map fragment.
			if (position == PAGE_MENU) {
				return SampleListFragment.newInstance(position);
			}
			return new ModeFragment(position);
		}

		@Override
		public int getCount() {
			// Two pages, matching PAGE_MENU and PAGE_MAP.
			return 2;
		}
	}
}
