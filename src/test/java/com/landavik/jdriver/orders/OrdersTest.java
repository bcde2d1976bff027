/*
 * Checks the student's order screens against the test server. The current-order list has four tabs
 * with fixed row counts, and the current-order screen supports pay and cancel. The all-orders and
 * history lists page with load-more, and each order state opens the right screen. tab and rows
 * here return null and -1 for pages or adapters not ready yet, so waitUntil can poll them from the
 * start. ReviewTest reuses this file's rows. Tests that add orders to the store remove them again
 * before moving on.
 */
package com.landavik.jdriver.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.model.Order;
import com.landavik.jdriver.view.activity.order.CurrentOrderActivity;
import com.landavik.jdriver.view.activity.order.CurrentOrderListActivity;
import com.landavik.jdriver.view.activity.order.EndOrderActivity;
import com.landavik.jdriver.view.activity.order.HistoryOrderListActvity;
import com.landavik.jdriver.view.activity.order.OrderListActivity;
import com.landavik.jdriver.view.activity.order.OrderedDetailActivity;
import com.landavik.jdriver.view.activity.order.WriteReviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Current orders by tab, the current order's pay and cancel, all orders, history and the state routing. */
public class OrdersTest extends ServerTestCase {

	/**
	 * Returns null while the page fragment or its view does not exist yet, instead of failing like
	 * MoneyTest's lookup.
	 */
	static ListView tab(CurrentOrderListActivity a, int i) {
		android.support.v4.app.Fragment f = a.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.current_order_list_pager + ":" + i);
		return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.list);
	}

	/**
	 * Gives -1 for a missing list or adapter, so a wait for a row count simply keeps waiting.
	 */
	static int rows(ListView l) {
		return l == null || l.getAdapter() == null ? -1 : l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	@Test
	public void currentOrderTabsOpenTheOrderAndItsPayment() {
		Mine mine = login(ZHANGSAN);
		CurrentOrderListActivity a = start(CurrentOrderListActivity.class, extras("mine", mine));
		// The four tabs hold 1, 2, 7 and 1 orders for this student.
		waitUntil(() -> rows(tab(a, 0)) == 1 && rows(tab(a, 1)) == 2 && rows(tab(a, 2)) == 7 && rows(tab(a, 3)) == 1);
		click(a, R.id.current_order_list_tab3);
		// The fourth tab button moves the pager to index 3.
		assertEquals(3, ((android.support.v4.view.ViewPager) a.findViewById(R.id.current_order_list_pager)).getCurrentItem());
		tab(a, 0).performItemClick(null, 1, 1);
		Intent open = nextStarted(a);
		assertEquals(7001, ((Order) open.getSerializableExtra("order")).getId());
		CurrentOrderActivity c = Robolectric.buildActivity(CurrentOrderActivity.class, open).setup().get();
		String day = store.today().plusDays(2).format(Store.DAY);
		StringBuilder shown = new StringBuilder();
		for (int id : new int[] { R.id.current_order_state, R.id.current_order_coach, R.id.current_order_subject,
				R.id.current_order_date, R.id.current_order_price })
			shown.append(((TextView) c.findViewById(id)).getText()).append('|');
		// State, coach, subject, date with period and price are collected with a bar after each
		// field, so one comparison checks all five.
		assertEquals("待支付|王建国|科目二|" + day + " 09:00-10:00|120元|", shown.toString());
		// The cancel button is visible for an unpaid order.
		assertEquals(View.VISIBLE, c.findViewById(R.id.current_order_cancel).getVisibility());
		click(c, R.id.current_order_pay);
		Intent pay = nextStarted(c);
		assertEquals(EndOrderActivity.class.getName(), pay.getComponent().getClassName());
		// The pay screen receives the order id, the kind "only" and the price 120.
		assertEquals("7001|only|120", pay.getStringExtra("orderid") + "|" + pay.getStringExtra("whichOrder") + "|"
				+ pay.getSerializableExtra("price"));
	}

	@Test
	public void recreatedTabsKeepTheirKindAndStudent() {
		ActivityController<CurrentOrderListActivity> screen = Robolectric.buildActivity(CurrentOrderListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CurrentOrderListActivity.class).putExtra("mine", login(ZHANGSAN))).setup();
		// After recreation every tab must reload with the same kind of orders for the same
		// student.
		screen.recreate();
		CurrentOrderListActivity a = screen.get();
		waitUntil(() -> rows(tab(a, 0)) == 1 && rows(tab(a, 1)) == 2 && rows(tab(a, 2)) == 7 && rows(tab(a, 3)) == 1);
	}

	@Test
	public void cancelPaidOrderAndRefusalInsideTheWindow() {
		Mine mine = login(ZHANGSAN);
		CurrentOrderListActivity list = start(CurrentOrderListActivity.class, extras("mine", mine));
		waitUntil(() -> rows(tab(list, 1)) == 2);
		// Both rows of tab 1 are opened and their intents kept by order id, so the test does not
		// depend on row order.
		Map<Integer, Intent> opens = new HashMap<>();
		for (int row = 1; row <= 2; row++) {
			tab(list, 1).performItemClick(null, row, row);
			Intent i = nextStarted(list);
			opens.put(((Order) i.getSerializableExtra("order")).getId(), i);
		}
		CurrentOrderActivity c = Robolectric.buildActivity(CurrentOrderActivity.class, opens.get(7002)).setup().get();
		click(c, R.id.current_order_cancel);
		// Cancelling asks for confirmation in a dialog; its first button confirms.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nifty_button1).performClick();
		waitUntil(() -> "取消订单成功".equals(toast()));
		assertTrue(c.isFinishing());
		// The screen finishes with RESULT_OK, and order 7002 is cancelled with its amount
		// returned, bringing the balance to 630.
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		synchronized (store) {
			assertEquals(Store.CANCELLED, store.order(7002).state);
			assertEquals(630, store.student(ZHANGSAN).balance);
		}

		CurrentOrderActivity late = Robolectric.buildActivity(CurrentOrderActivity.class, opens.get(7003)).setup().get();
		click(late, R.id.current_order_cancel);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nifty_button1).performClick();
		// Order 7003 is within the cancel window, so the server refuses it and the screen shows an
		// AlertDialog; its button closes the screen and the order stays paid.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		Dialog refused = ShadowDialog.getLatestDialog();
		refused.findViewById(R.id.update_submit).performClick();
		assertTrue(late.isFinishing());
		synchronized (store) {
			assertEquals(Store.PAID, store.order(7003).state);
		}
	}

	@Test
	public void allOrdersAndHistoryPages() {
		Mine mine = login(ZHANGSAN);
		CurrentOrderListActivity current = start(CurrentOrderListActivity.class, extras("mine", mine));
		click(current, R.id.titlebar_right_text);
		Intent open = nextStarted(current);
		assertEquals(OrderListActivity.class.getName(), open.getComponent().getClassName());
		List<Store.Order> added = new ArrayList<>();
		synchronized (store) {
			// Ten unpaid orders are added before the list starts, so the all-orders list needs
			// more than one page.
			for (int i = 0; i < 10; i++)
				added.add(store.newOrder(store.student(ZHANGSAN), store.coach(502), "科目二", store.today().plusDays(3), "08:00-09:00", Store.UNPAID));
		}
		ActivityController<OrderListActivity> shown = Robolectric.buildActivity(OrderListActivity.class, open).setup();
		OrderListActivity all = shown.get();
		ListView allList = (ListView) all.findViewById(R.id.list);
		// The first page holds 10 rows, and load-more brings the total to 11.
		waitUntil(() -> rows(allList) == 10);
		allList.getAdapter().getView(allList.getCount() - 1, null, allList).performClick();
		waitUntil(() -> rows(allList) == 11);
		// Going through stop and restart reloads the list from the first page, back to 10 rows.
		shown.pause().stop().restart().resume(); // restart() runs onStart too
		waitUntil(() -> rows(allList) == 10);
		allList.performItemClick(null, 1, 1);
		assertEquals(CurrentOrderActivity.class.getName(), nextStarted(all).getComponent().getClassName());
		synchronized (store) {
			// The added orders are removed so the history counts below and later tests see the
			// original data.
			store.orders.removeAll(added);
		}

		HistoryOrderListActvity h = start(HistoryOrderListActvity.class, extras("mine", mine));
		ListView hl = (ListView) h.findViewById(R.id.list);
		waitUntil(() -> rows(hl) == 10);
		hl.getAdapter().getView(hl.getCount() - 1, null, hl).performClick();
		// History loads 10 then 15 after one load-more, and the footer is removed once nothing
		// more is left.
		waitUntil(() -> rows(hl) == 15);
		assertEquals(0, hl.getFooterViewsCount());
	}

	@Test
	public void orderScreensRouteByState() {
		Mine mine = login(ZHANGSAN);
		HistoryOrderListActvity h = start(HistoryOrderListActvity.class, extras("mine", mine));
		ListView hl = (ListView) h.findViewById(R.id.list);
		waitUntil(() -> rows(hl) == 10);
		Map<String, String> opened = new HashMap<>();
		// Each of the first 10 history rows is clicked and its state text mapped to the screen it
		// opens; a repeated state must open the same screen or the map would not match.
		for (int p = 1; p <= 10; p++) {
			hl.performItemClick(null, p, p);
			View row = hl.getAdapter().getView(p, null, hl);
			opened.put(((TextView) row.findViewById(R.id.history_order_state)).getText().toString(),
					nextStarted(h).getComponent().getClassName());
		}
		String current = CurrentOrderActivity.class.getName();
		// Every open state goes to the current-order screen, an unreviewed order to the review
		// form and a reviewed one to the order detail.
		assertEquals(Map.of("待抢单", current, "待支付", current, "正在服务", current, "申请退款中", current, "已支付", current,
				"已销单", current, "未评价", WriteReviewActivity.class.getName(), "已评价", OrderedDetailActivity.class.getName()),
				opened);

		CurrentOrderListActivity a = start(CurrentOrderListActivity.class, extras("mine", mine));
		waitUntil(() -> rows(tab(a, 0)) == 1 && rows(tab(a, 1)) == 2 && rows(tab(a, 2)) == 7 && rows(tab(a, 3)) == 1);
		for (int t = 0; t < 3; t++) {
			tab(a, t).performItemClick(null, 1, 1);
			assertEquals(current, nextStarted(a).getComponent().getClassName());
		}
		// A row in the fourth tab opens nothing.
		tab(a, 3).performItemClick(null, 1, 1);
		assertNull(nextStarted(a));
	}
}
