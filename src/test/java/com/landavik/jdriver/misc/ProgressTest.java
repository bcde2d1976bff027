/*
 * Checks the two-subject progress screen: used and remaining lessons, minutes and percentage per
 * subject, plus each subject's list of coaches' remarks with load-more. Page 0 holds one subject
 * and page 1 the other, both found by their pager fragment tags. It also checks that a recreated
 * screen loads the second subject's figures again. It reuses MoneyTest's rows and cell helpers.
 */
package com.landavik.jdriver.misc;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.view.activity.progress.ProgressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.landavik.jdriver.misc.MoneyTest.cell;
import static com.landavik.jdriver.misc.MoneyTest.rows;
import static org.junit.Assert.assertEquals;

/** Hours and minutes per subject, coaches' remarks per subject with load-more. */
public class ProgressTest extends ServerTestCase {

	/**
	 * Reads the text of a TextView found under the given page view.
	 */
	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void progressAndRemarksPerSubject() {
		ProgressActivity a = start(ProgressActivity.class, extras("mine", login(ZHANGSAN)));
		// Pages 0 and 1 are taken by the tags FragmentPagerAdapter assigns, so both page fragments
		// must exist after setup.
		View two = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView();
		View three = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
		ListView remarks2 = (ListView) two.findViewById(R.id.list), remarks3 = (ListView) three.findViewById(R.id.list);
		// The figures arrive asynchronously, so the wait also covers the first TextViews becoming
		// non-empty on both pages.
		waitUntil(() -> rows(remarks2) == 10 && rows(remarks3) == 1 && !text(two, R.id.subject_use_txt).isEmpty()
				&& !text(three, R.id.subject_use_txt).isEmpty());
		// 720 of 1200 minutes gives the 60% shown; the first two numbers are the lesson counts.
		assertEquals("12 8 720分钟 1200分钟 60%", text(two, R.id.subject_use_txt) + " " + text(two, R.id.subject_has_txt) + " "
				+ text(two, R.id.subject_usetime_txt) + " " + text(two, R.id.subject_hastime_txt) + " " + text(two, R.id.progress_ptxt));
		// A subject with 0 lessons used shows 0%.
		assertEquals("0 16 0%", text(three, R.id.subject_use_txt) + " " + text(three, R.id.subject_has_txt) + " "
				+ text(three, R.id.progress_ptxt));
		assertEquals("路考灯光操作需要再熟悉", cell(remarks3, 1, R.id.review_item_content).getText().toString());
		assertEquals("李明", cell(remarks2, 1, R.id.review_item_name).getText().toString());
		// Clicking the row after the last data row loads the next page, taking the remarks from 10
		// to 12.
		remarks2.getAdapter().getView(remarks2.getCount() - 1, null, remarks2).performClick();
		waitUntil(() -> rows(remarks2) == 12);

		// A recreated screen must again fill the second subject's counts from the server.
		ProgressActivity turned = Robolectric.buildActivity(ProgressActivity.class, a.getIntent()).setup().recreate().get();
		View again = turned.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
		waitUntil(() -> "0 16".equals(text(again, R.id.subject_use_txt) + " " + text(again, R.id.subject_has_txt)));
	}
}
