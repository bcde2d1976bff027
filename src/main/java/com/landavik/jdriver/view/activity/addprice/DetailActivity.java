/*
 * Transaction detail screen with three tabs over a ViewPager of DetailFragment pages, an underline
 * image that slides under the current tab, and a popup on the first tab for picking one of two
 * top-up channels. The chosen channel's label is kept in fangshi and written into App under the
 * key "fangshi", both at start and on each pick, and a pick also gives the pager a new adapter.
 * The underline is cropped to at most 320 pixels and centred in a tab one third of the screen
 * wide. The page listener moves the underline and recolours the tab labels as pages change.
 */
package com.landavik.jdriver.view.activity.addprice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landavik.jdriver.App;
import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.view.pop.PopWinShow;

/**
 * 
 *         交易明细 充值 消费 提现
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView chongzhiTxt, feiyongTxt, tixianTxt;
	private ImageView tabLine;
	private DisplayMetrics dm = new DisplayMetrics();
	public final static String ARG = "arg";
	/**
	 * One cached fragment per page, filled lazily by FragmentAdapter.getItem, so the adapters
	 * built after a channel pick hand back the same fragment objects.
	 */
	private DetailFragment[] fragmentList = new DetailFragment[3];
	/**
	 * Static, so it is shared by every instance of this activity and recomputed in each initView.
	 */
	private static int tabWidth;
	// 2种充值方式
	private PopWinShow popWinShow;
	private ViewPager pager;
	/**
	 * Left margin that centres the cropped underline inside a tab; it stays 0 when tabs are
	 * narrower than 320 pixels.
	 */
	private int addWidth = 0;
	private String fangshi = "支付宝充值";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		initData();
		initView();
	}

	private void initView() {
		getTitleBar().setTitle("交易明细");
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		tabWidth = dm.widthPixels / 3;
		// Written before the pager gets its adapter, so the label is stored before any page is
		// built.
		App.put("fangshi", fangshi);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
		pager.setOnPageChangeListener(new PageListener());
		// With three pages, a limit of 3 keeps every page alive, so switching tabs does not
		// rebuild a page.
		pager.setOffscreenPageLimit(3);
		
		tabLine = (ImageView) findViewById(R.id.tabLine);
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.tab_line);
		Bitmap b;
		// Crops the underline to one tab width on narrow screens, and otherwise to 320 pixels
		// centred in the tab. For example, a 1080-pixel screen gives tabWidth 360, a 320-pixel
		// line and addWidth (360 - 320) / 2 = 20.
		if(tabWidth < 320){
			b = Bitmap.createBitmap(bitmap, 0, 0, tabWidth,
					 bitmap.getHeight());
		}else{
			b = Bitmap.createBitmap(bitmap, 0, 0, 320,
					 bitmap.getHeight());
			addWidth = (tabWidth - 320) /2;
		}
		tabLine.setImageBitmap(b);
		chongzhiTxt = (TextView) findViewById(R.id.detail_chongzhi);
		chongzhiTxt.setOnClickListener(this);
		
		feiyongTxt = (TextView) findViewById(R.id.detail_feiyong);
		feiyongTxt.setOnClickListener(this);
		tixianTxt = (TextView) findViewById(R.id.detail_tixian);
		tixianTxt.setOnClickListener(this);

		// The starting colours match page 0, which the pager shows first: the first tab is
		// highlighted and the other two are black.
		tixianTxt.setTextColor(getResources().getColor(R.color.black));
		feiyongTxt.setTextColor(getResources().getColor(R.color.black));
		chongzhiTxt.setTextColor(getResources().getColor(
				R.color.main_title_button));
	}

	private void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The first tab opens the channel popup and does not call setCurrentItem; page 0 is
		// reached by swiping.
		case R.id.detail_chongzhi:
			// 产生一个PopupWindow，设置显示位置
			if (popWinShow == null) {
				 OnClickLintener listener = new OnClickLintener();
				popWinShow = new PopWinShow(this, listener, 280, 300);
				popWinShow.getContentView().setOnFocusChangeListener(
						new View.OnFocusChangeListener() {

							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								if (!hasFocus) {
									popWinShow.dismiss();
								}
							}
						});
			}
			 // These settings are applied again on every show; the popup drops below the first
			 // tab, offset 100 pixels left and 20 down.
			 popWinShow.setFocusable(true);
			 popWinShow.setBackgroundDrawable(new BitmapDrawable());
			 popWinShow.setOutsideTouchable(true);
			popWinShow.showAsDropDown(chongzhiTxt, -100, 20);
			break;
		case R.id.detail_feiyong:
			pager.setCurrentItem(1);
			break;
		case R.id.detail_tixian:
			pager.setCurrentItem(2);
			break;
		}
	}

	/**
	 * Handles clicks inside the popup. Either channel id dismisses it, stores the new label in
	 * fangshi and App, and sets a fresh adapter so the pager rebinds its pages; any other id only
	 * restores the first-tab highlight.
	 */
	class OnClickLintener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.chongzhi_zhifubao:
				popWinShow.dismiss();
				fangshi = "支付宝充值";
				App.put("fangshi",fangshi );			
				pager.setAdapter(new FragmentAdapter(
						getSupportFragmentManager()));
				break;
			case R.id.chongzhi_weixin:
				popWinShow.dismiss();
				fangshi = "微信充值";
				App.put("fangshi",fangshi );
				pager.setAdapter(new FragmentAdapter(
						getSupportFragmentManager()));
				break;
			default:
				feiyongTxt.setTextColor(getResources().getColor(R.color.black));
				tixianTxt.setTextColor(getResources().getColor(R.color.black));
				chongzhiTxt.setTextColor(getResources().getColor(
						R.color.main_title_button));

			}
		}
	}

	public class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the cached fragment for this position, creating and caching it on the first
			// request; positions run from 0 to 2, matching getCount.
			DetailFragment detailFragment = fragmentList[position];
			if (detailFragment == null) {
				detailFragment = new DetailFragment(position);
				fragmentList[position] = detailFragment;
			}
			return detailFragment;
		}

		@Override
		public int getCount() {
			return 3;
		}
	}

	public class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

			// The underline offset is the current page's tab start plus addWidth, plus the swiped
			// fraction of a tab. At position 1 with positionOffset 0.5, tabWidth 360 and addWidth
			// 20, it is 360 + 20 + 180 = 560 pixels.
			Matrix matrix = new Matrix();
			switch (position) {
			case 0:
				matrix.setTranslate(addWidth, 0f);
				break;
			case 1:
				matrix.setTranslate(tabWidth + addWidth, 0f);
				break;
			case 2:
				matrix.setTranslate(2 * tabWidth + addWidth, 0f);
				break;
			}
			float t = tabWidth * positionOffset;
			matrix.postTranslate(t, 0f);
			tabLine.setImageMatrix(matrix);
		}

		@Override
		public void onPageSelected(int position) {
			// All three labels are reset to black first, so only the selected page's tab keeps the
			// highlight colour.
			chongzhiTxt.setTextColor(getResources().getColor(R.color.black));
			feiyongTxt.setTextColor(getResources().getColor(R.color.black));
			tixianTxt.setTextColor(getResources().getColor(R.color.black));
			switch (position) {
			case 0:
				chongzhiTxt.setTextColor(getResources().getColor(
						R.color.main_title_button));
				break;
			case 1:
				feiyongTxt.setTextColor(getResources().getColor(
						R.color.main_title_button));
				break;
			case 2:
				tixianTxt.setTextColor(getResources().getColor(
						R.color.main_title_button));
				break;
			}
		}
	}
}
