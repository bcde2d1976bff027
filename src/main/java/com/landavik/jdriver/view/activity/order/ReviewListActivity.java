/*
 * Lists reviews of one coach in four tabs, each a ReviewFragment built from its tab index and the
 * coach id taken from the intent. Labels and pager stay in step: a label click moves the pager,
 * and a page change recolours the labels.
 */
package com.landavik.jdriver.view.activity.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;

/*
 * 学员评价：全部(0)、好评(1)、中评(2)、差评(3) 四个标签页，每页一个 ReviewFragment
 */
public class ReviewListActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager pager;
	private TextView[] tabTxts = new TextView[4];
	private int coachId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_list);

		getTitleBar().setTitle("学员评价");
		// A missing "coachId" extra gives 0, which is passed unchanged to every fragment.
		coachId = getIntent().getIntExtra("coachId", 0);
		tabTxts[0] = (TextView) findViewById(R.id.review_list_tab0);
		tabTxts[1] = (TextView) findViewById(R.id.review_list_tab1);
		tabTxts[2] = (TextView) findViewById(R.id.review_list_tab2);
		tabTxts[3] = (TextView) findViewById(R.id.review_list_tab3);
		for (int i = 0; i < tabTxts.length; i++) {
			tabTxts[i].setOnClickListener(this);
		}

		pager = (ViewPager) findViewById(R.id.review_list_pager);
		pager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// The other three pages stay alive, so switching tabs doesn't recreate them or reload
		// their reviews.
		pager.setOffscreenPageLimit(3);
		// No page-selected event fires for the first page, so its label is coloured directly.
		selectTab(0);
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabTxts.length; i++) {
			tabTxts[i].setTextColor(getResources().getColor(
					i == position ? R.color.main_title_button : R.color.black));
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabTxts.length; i++) {
			// Views are compared by identity, so only the four label views move the pager.
			if (v == tabTxts[i]) {
				pager.setCurrentItem(i);
			}
		}
	}

	public class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Fragments aren't kept in a list here, since nothing in this screen reloads them.
			return new ReviewFragment(position, coachId);
		}

		@Override
		public int getCount() {
			return 4;
		}
	}
}
