/*
 * Shows the user's current orders in four tabs, each an OrderFragment built from its position and
 * the user. Tab labels and pager stay in step both ways: a label click moves the pager, and
 * PageListener recolours the labels when the page changes. The title bar's right text opens the
 * full order list. When a screen opened with request code 1 returns RESULT_OK, reload detaches and
 * reattaches every added fragment in one transaction.
 */
package com.landavik.jdriver.view.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.landavik.jdriver.App;
import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.view.activity.home.OrderFragment;

/*
 * 当前订单：待支付(3)、已支付(7)、已评价(8)、申请退款中(11) 四个标签页
 */
public class CurrentOrderListActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager pager;
	/**
	 * Both arrays are indexed by page position 0 to 3, and their length must match getCount.
	 */
	private TextView[] tabTxts = new TextView[4];
	/**
	 * getItem fills this so reload can reach the fragments the pager created.
	 */
	private OrderFragment[] fragmentList = new OrderFragment[4];
	private Mine mine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_current_order_list);

		getTitleBar().setTitle("当前订单");
		initData();
		initView();
	}

	private void initData() {
		mine = (Mine) getIntent().getSerializableExtra("mine");
		// 调用方没有传用户时取全局的登录用户；仍为空时每页提示登录
		if (mine == null) {
			mine = (Mine) App.get("mine");
		}
	}

	private void initView() {
		tabTxts[0] = (TextView) findViewById(R.id.current_order_list_tab0);
		tabTxts[1] = (TextView) findViewById(R.id.current_order_list_tab1);
		tabTxts[2] = (TextView) findViewById(R.id.current_order_list_tab2);
		tabTxts[3] = (TextView) findViewById(R.id.current_order_list_tab3);
		for (int i = 0; i < tabTxts.length; i++) {
			tabTxts[i].setOnClickListener(this);
		}

		TextView rightTxt = (TextView) getTitleBar().findViewById(R.id.titlebar_right_text);
		rightTxt.setVisibility(View.VISIBLE);
		rightTxt.setText("全部");
		rightTxt.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.current_order_list_pager);
		pager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
		pager.setOnPageChangeListener(new PageListener());
		// 四页都保留，切换标签时不重新加载
		pager.setOffscreenPageLimit(3);
		// Setting the adapter fires no page-selected event for the first page, so its label is
		// coloured directly.
		selectTab(0);
	}

	/**
	 * Colours the label at position and paints the others black; a position outside 0 to 3 leaves
	 * all four black.
	 */
	private void selectTab(int position) {
		for (int i = 0; i < tabTxts.length; i++) {
			tabTxts[i].setTextColor(getResources().getColor(
					i == position ? R.color.main_title_button : R.color.black));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.current_order_list_tab0:
			pager.setCurrentItem(0);
			break;
		case R.id.current_order_list_tab1:
			pager.setCurrentItem(1);
			break;
		case R.id.current_order_list_tab2:
			pager.setCurrentItem(2);
			break;
		case R.id.current_order_list_tab3:
			pager.setCurrentItem(3);
			break;
		case R.id.titlebar_right_text:
			// The user isn't passed on here, so OrderListActivity gets no "mine" extra from this
			// screen.
			openActivity(OrderListActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * OrderFragment 通过本页以请求码1打开订单页和评价页；返回 RESULT_OK 表示订单状态变了，
	 * 订单可能换了标签，所以四页都重新加载
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			reload();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 先分离再附加每一页，页面的视图重建，OrderFragment 从第1页重新请求
	 */
	private void reload() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		boolean has = false;
		for (int i = 0; i < fragmentList.length; i++) {
			// An entry stays null until the pager first creates that page, and a fragment not yet
			// added can't be detached, so both are skipped.
			if (fragmentList[i] != null && fragmentList[i].isAdded()) {
				ft.detach(fragmentList[i]);
				ft.attach(fragmentList[i]);
				has = true;
			}
		}
		// An empty transaction is never committed. commitAllowingStateLoss lets the commit go
		// through even if the activity's state was already saved when the result arrives.
		if (has) {
			ft.commitAllowingStateLoss();
		}
	}

	/*
	 * frament适配器
	 */
	public class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment is recorded each time the adapter asks for one. FragmentPagerAdapter
			// asks only when its fragment manager holds none for that position.
			fragmentList[position] = new OrderFragment(position, mine);
			return fragmentList[position];
		}

		@Override
		public int getCount() {
			// Must match the length of tabTxts and fragmentList.
			return 4;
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
			// Keeps the highlighted label in step with swipes as well as label clicks.
			selectTab(arg0);
		}
	}
}
