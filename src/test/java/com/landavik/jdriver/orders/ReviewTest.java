/*
 * Covers the order detail and review flow and a coach's review list. A student opens an unreviewed
 * order from history, writes a review and hands the result back to the detail, and a reviewed
 * order shows its stars. The coach's reviews are split into four kinds, and the test checks their
 * paging, their star ranges and recreation. historyRow finds a history row by its state text and
 * returns the intent that row starts. Store checks hold the store's lock.
 */
package com.landavik.jdriver.orders;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.model.Review;
import com.landavik.jdriver.view.FlowRadioGroup;
import com.landavik.jdriver.view.activity.order.CoachDetailActivity;
import com.landavik.jdriver.view.activity.order.HistoryOrderListActvity;
import com.landavik.jdriver.view.activity.order.OrderedDetailActivity;
import com.landavik.jdriver.view.activity.order.ReviewFragment;
import com.landavik.jdriver.view.activity.order.ReviewListActivity;
import com.landavik.jdriver.view.activity.order.WriteReviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order detail, writing a review and its rating back to the detail, a coach's reviews by kind. */
public class ReviewTest extends ServerTestCase {

	/**
	 * Searches only the first page of 10 rows for the first one showing the given state, clicks it
	 * and returns the intent it started; if none matches it fails with the state as message.
	 */
	private Intent historyRow(Mine mine, String state) {
		HistoryOrderListActvity h = start(HistoryOrderListActvity.class, extras("mine", mine));
		ListView l = (ListView) h.findViewById(R.id.list);
		waitUntil(() -> OrdersTest.rows(l) == 10);
		for (int p = 1; p <= 10; p++) {
			View row = l.getAdapter().getView(p, null, l);
			if (state.equals(((TextView) row.findViewById(R.id.history_order_state)).getText().toString())) {
				l.performItemClick(row, p, p);
				return nextStarted(h);
			}
		}
		throw new AssertionError(state);
	}

	/**
	 * Reads a TextView's text from the activity by id.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void writeReviewReturnsRatingToOrderDetail() {
		Mine mine = login(ZHANGSAN);
		// the detail of an unreviewed order, opened with the extras its list rows carry
		OrderedDetailActivity detail = start(OrderedDetailActivity.class, historyRow(mine, "未评价").getExtras());
		waitUntil(() -> "王建国".equals(text(detail, R.id.order_reviewed_coach_name)));
		// The rating bar stays hidden until the order is reviewed.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.order_reviewed_rating).getVisibility());
		click(detail, R.id.order_reviewed_state);
		Intent open = nextStarted(detail);
		WriteReviewActivity w = Robolectric.buildActivity(WriteReviewActivity.class, open).setup().get();
		waitUntil(() -> "王建国".equals(text(w, R.id.write_review_name)));
		((RatingBar) w.findViewById(R.id.order_reviewed_rating)).setRating(4);
		FlowRadioGroup labels = (FlowRadioGroup) w.findViewById(R.id.radio_group);
		assertEquals("服务热情", ((TextView) labels.getChildAt(0)).getText().toString());
		labels.getChildAt(2).performClick();
		labels.getChildAt(3).performClick();
		click(w, R.id.write_review_btn);
		assertEquals("你还有未填写的内容", toast());
		((EditText) w.findViewById(R.id.write_review_edit)).setText("教练很负责");
		click(w, R.id.write_review_btn);
		waitUntil(() -> "评价成功".equals(toast()));
		assertTrue(w.isFinishing());
		// Order 7006 becomes reviewed with 4 stars, the student's coins reach 40, the two chosen
		// labels' counts for coach 501 are 8 and 1, and the text is stored as the newest review.
		synchronized (store) {
			Store.Order o = store.order(7006);
			assertEquals(Store.REVIEWED, o.state);
			assertEquals(4, o.stars);
			assertEquals(40, store.student(ZHANGSAN).coins);
			assertEquals(Map.of("神准时", 8, "贴心", 1), Map.of("神准时", store.tags.get(501).get("神准时"), "贴心", store.tags.get(501).get("贴心")));
			assertEquals("教练很负责", store.reviews.get(store.reviews.size() - 1).text);
		}
		// The review form's result is handed back by hand, and the detail then shows the reviewed
		// state and a visible 4.0 rating.
		shadowOf(detail).receiveResult(open, Activity.RESULT_OK, shadowOf(w).getResultIntent());
		RatingBar rating = (RatingBar) detail.findViewById(R.id.order_reviewed_rating);
		assertEquals("已评价|4.0|" + View.VISIBLE, text(detail, R.id.order_reviewed_state) + "|" + rating.getRating() + "|" + rating.getVisibility());
	}

	@Test
	public void reviewedOrderDetailShowsItsStars() {
		Intent open = historyRow(login(ZHANGSAN), "已评价");
		OrderedDetailActivity detail = Robolectric.buildActivity(OrderedDetailActivity.class, open).setup().get();
		RatingBar rating = (RatingBar) detail.findViewById(R.id.order_reviewed_rating);
		// A reviewed order shows its 5 stars at once, before the coach's name arrives.
		assertEquals(View.VISIBLE, rating.getVisibility());
		assertEquals(5.0f, rating.getRating(), 0);
		assertEquals("科目二", text(detail, R.id.order_reviewed_subject));
		waitUntil(() -> "王建国".equals(text(detail, R.id.order_reviewed_coach_name)));
		click(detail, R.id.order_reviewed_state);
		// Clicking the state of an already reviewed order opens nothing.
		assertEquals(null, nextStarted(detail));
	}

	@Test
	public void coachReviewsByKind() {
		// The coach is viewed without a logged-in student.
		CoachDetailActivity detail = start(CoachDetailActivity.class, extras("coach", coach(501), "mine", null));
		click(detail, R.id.coach_detail_reviews);
		ReviewListActivity host = Robolectric.buildActivity(ReviewListActivity.class, nextStarted(detail)).setup().get();
		FragmentManager fm = host.getSupportFragmentManager();
		ReviewFragment[] kinds = new ReviewFragment[4];
		// Each of the four review kinds is a pager page, found by its switcher tag.
		for (int k = 0; k < 4; k++)
			kinds[k] = (ReviewFragment) fm.findFragmentByTag("android:switcher:" + R.id.review_list_pager + ":" + k);
		ListView[] lists = new ListView[4];
		for (int k = 0; k < 4; k++)
			lists[k] = (ListView) kinds[k].getView().findViewById(R.id.list);
		// Every kind shows a first page of 10 reviews.
		waitUntil(() -> OrdersTest.rows(lists[0]) == 10 && OrdersTest.rows(lists[1]) == 10 && OrdersTest.rows(lists[2]) == 10
				&& OrdersTest.rows(lists[3]) == 10);
		ListView bad = lists[3];
		// Loading more in the fourth kind brings it to 12 and removes the footer, as no more are
		// left.
		bad.getAdapter().getView(bad.getCount() - 1, null, bad).performClick();
		waitUntil(() -> OrdersTest.rows(bad) == 12);
		assertEquals(0, bad.getFooterViewsCount());
		// Each review in kinds 1 to 3 is classed as 1 for four stars or more, 2 for three and 3
		// for fewer. merge keeps the class while it agrees and turns it to -1 on the first
		// mismatch, so kind 2 holding a 5-star review would end as -1.
		Map<Integer, Integer> starsSeen = new HashMap<>();
		for (int k = 1; k < 4; k++)
			for (int p = 1; p <= OrdersTest.rows(lists[k]); p++) {
				int star = ((Review) lists[k].getItemAtPosition(p)).getStar();
				starsSeen.merge(k, star >= 4 ? 1 : star == 3 ? 2 : 3, (a, b) -> a == b ? a : -1);
			}
		assertEquals(Map.of(1, 1, 2, 2, 3, 3), starsSeen);

		// A recreated screen must reload the fourth kind with low-star reviews.
		ReviewListActivity turned = Robolectric.buildActivity(ReviewListActivity.class, host.getIntent()).setup().recreate().get();
		ListView bad2 = (ListView) turned.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.review_list_pager + ":3").getView().findViewById(R.id.list);
		waitUntil(() -> OrdersTest.rows(bad2) == 10 && ((Review) bad2.getItemAtPosition(1)).getStar() <= 2);
	}
}
