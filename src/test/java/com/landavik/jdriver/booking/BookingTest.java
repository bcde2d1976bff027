/*
 * Drives OrderDateActivity against the local backend. Each test edits the server Store under its
 * lock, fetches the coach detail reply and opens the screen with that coach and a logged-in
 * student. It then taps grid cells and the submit button and checks toasts, dialogs, the started
 * intent and the Store. Store edits sit in synchronized(store) because the server thread reads the
 * same objects while it answers.
 */
package com.landavik.jdriver.booking;

import android.app.*;
import android.content.Intent;
import android.widget.*;

import com.liu.hz.view.HorizontalListView;
import com.landavik.jdriver.R;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.model.Coach;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.network.*;
import com.landavik.jdriver.view.activity.order.*;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.*;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking slots of a coach (OrderDateActivity) as CoachDetailActivity opens it; a tall screen shows all slots. */
@Config(qualifiers = "h1000dp")
public class BookingTest extends ServerTestCase {

	/**
	 * Passes the screen the same Serializable Coach that the detail reply gives the detail screen.
	 * It then waits until ten cells have been laid out and the balance has arrived. When day > 0
	 * it taps that tab of the date strip and waits for the new day's adapter.
	 */
	private OrderDateActivity open(Mine mine, int coachId, int day) {
		Coach[] coach = new Coach[1];
		NetWorkUtils.getInstance().work(NetInterface.getInstance().queryCoachDetail(coachId), new NetWorkCallBack<BaseResult>() {
			@Override
			public void onComplete(String json) {
				coach[0] = JsonUtils.parseCoachDetail(json);
			}
		});
		waitUntil(() -> coach[0] != null);
		OrderDateActivity a = start(OrderDateActivity.class, extras("coach", coach[0], "mine", mine));
		GridView grid = (GridView) a.findViewById(R.id.myGridView);
		TextView balance = (TextView) a.findViewById(R.id.order_date_yue);
		// The grid and the balance text fill in asynchronously, so both conditions are checked.
		waitUntil(() -> grid.getChildCount() == 10 && balance.getText().length() > 0);
		if (day > 0) {
			ListAdapter before = grid.getAdapter();
			((HorizontalListView) a.findViewById(android.R.id.list)).getChildAt(day).performClick();
			// Comparing adapters tells the new day's slots apart from the old day's, because both
			// have ten cells.
			waitUntil(() -> grid.getAdapter() != before && grid.getChildCount() == 10);
		}
		return a;
	}

	private static String text(OrderDateActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void lisiBooksTwoSlotsTomorrowAndConfirms() {
		LocalDate tomorrow;
		// Opens every slot of coach 502 tomorrow, so the two cells tapped below can be booked.
		synchronized (store) {
			tomorrow = store.today().plusDays(1);
			for (Store.Slot s : store.slots(store.coach(502), tomorrow)) {
				s.rest = s.taken = false;
				s.booked = 0;
			}
		}
		OrderDateActivity a = open(login(LISI), 502, 1);
		HorizontalListView titles = (HorizontalListView) a.findViewById(android.R.id.list);
		assertEquals(5, titles.getChildCount());
		assertEquals("明天", ((TextView) titles.getChildAt(1).findViewById(R.id.time_item_title)).getText().toString());
		// Opening tomorrow's tab toasts its date in the same ISO form as LocalDate.toString().
		assertEquals(tomorrow.toString(), toast());
		assertEquals("可用余额：800.0元", text(a, R.id.order_date_yue));
		GridView grid = (GridView) a.findViewById(R.id.myGridView);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertEquals("已选择2个课时", text(a, R.id.order_date_choose_num));
		// Two slots at 130 each make 260.0. The intent below carries the same sum as "260",
		// without a decimal part.
		assertEquals("260.0", text(a, R.id.order_date_choose_price));
		click(a, R.id.order_date_submit);
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent end = nextStarted(a);
		assertEquals(EndOrderActivity.class.getName(), end.getComponent().getClassName());
		assertEquals("multi", end.getStringExtra("whichOrder"));
		assertEquals("260", end.getSerializableExtra("price"));
		synchronized (store) {
			List<Store.Order> orders = store.ordersOf(store.student(LISI));
			// The orderid extra joins the new order ids with commas, in the order the Store lists
			// them.
			assertEquals(end.getStringExtra("orderid"), orders.stream().map(o -> o.id + "").collect(Collectors.joining(",")));
			assertTrue(orders.stream().allMatch(o -> o.state == Store.UNPAID && o.date.equals(tomorrow)));
		}
	}

	@Test
	public void slotStatesSubjectChoiceAndShortNotice() {
		synchronized (store) { // 12:30 on the server; every slot of today is short notice for 李四
			store.clock = Clock.offset(Clock.systemDefaultZone(),
					Duration.between(LocalDateTime.now(), LocalDate.now().atTime(12, 30)));
			// A cancel window of 1440 minutes covers every slot of today, which brings up the
			// warning dialog checked below.
			store.student(LISI).cancelMinutes = 24 * 60;
			for (Store.Slot s : store.slots(store.coach(501), store.today())) {
				// Grid position p is hour 8 + p. So position 5 is 13:00 (taken), 6 is 14:00
				// (full), 9 is 17:00 (rest), and position 0, at 08:00, is already past at 12:30.
				s.rest = s.hour == 17;
				s.taken = s.hour == 13;
				s.booked = s.hour == 14 ? s.max : 0;
			}
		}
		OrderDateActivity a = open(login(LISI), 501, 0);
		GridView grid = (GridView) a.findViewById(R.id.myGridView);
		// Indexed by grid position; the null entries belong to positions the loop does not tap.
		String[] refusals = { "该时段时间已过", null, null, null, null, "教练已被别人预约", "该时段已约满", null, null, "该时段教练定休" };
		for (int p : new int[] { 0, 5, 6, 9 }) {
			grid.performItemClick(grid.getChildAt(p), p, p);
			assertEquals(refusals[p], toast());
		}
		grid.performItemClick(grid.getChildAt(7), 7, 7);
		AlertDialog subjects = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the subject dialog is the 科目三 entry with its price. Choosing it leads to the
		// short-notice warning.
		assertEquals("科目三    130", shadowOf(subjects).getItems()[1].toString());
		shadowOf(subjects).clickOnItem(1);
		Dialog warning = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) warning.findViewById(R.id.dialog_nifty_message)).getText().toString().contains("1440分钟"));
		// button2 closes the warning without selecting the slot, so the count stays 0. The next
		// cell is accepted with button1.
		warning.findViewById(R.id.dialog_nifty_button2).performClick();
		assertEquals("已选择0个课时", text(a, R.id.order_date_choose_num));
		assertEquals("0.0", text(a, R.id.order_date_choose_price));
		grid.performItemClick(grid.getChildAt(8), 8, 8);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nifty_button1).performClick();
		assertEquals("已选择1个课时", text(a, R.id.order_date_choose_num));
		assertEquals("130.0", text(a, R.id.order_date_choose_price));
		click(a, R.id.order_date_submit);
		// The selection is refused on the server, so the refusal arrives as a toast after the
		// reply.
		waitUntil(() -> "您只能预约当前正在学习的科目".equals(toast()));
		synchronized (store) { // no slots tomorrow
			store.slots(store.coach(501), store.today().plusDays(1)).clear();
		}
		((HorizontalListView) a.findViewById(android.R.id.list)).getChildAt(1).performClick();
		// A day with no slots gives an adapter with zero items instead of keeping the previous
		// day's cells.
		waitUntil(() -> grid.getAdapter().getCount() == 0);
	}

	@Test
	public void refusalCodesShowTheirMessages() {
		Store.Student zhang;
		Store.Coach coach;
		Store.Slot slot;
		// Opens only tomorrow's 09:00 slot, which is grid position 1.
		synchronized (store) {
			zhang = store.student(ZHANGSAN);
			coach = store.coach(502);
			slot = store.slot(coach, store.today().plusDays(1), 9);
			slot.rest = slot.taken = false;
			slot.booked = 0;
		}
		OrderDateActivity a = open(login(ZHANGSAN), 502, 1);
		GridView grid = (GridView) a.findViewById(R.id.myGridView);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// Applies a Store change under the lock, resubmits the same selection and waits for the
		// expected toast. Changes add up, so each later step first clears the previous step's
		// cause.
		BiConsumer<Runnable, String> refused = (change, text) -> {
			synchronized (store) {
				change.run();
			}
			click(a, R.id.order_date_submit);
			waitUntil(() -> text.equals(toast()));
		};
		// With nothing changed, the unpaid-order check refuses first. The steps follow the order
		// in which the server checks.
		refused.accept(() -> {}, "您还有未支付的订单，请先支付");
		refused.accept(() -> zhang.frozen = true, "下单失败，你已被冻结，请联系驾校解冻");
		refused.accept(() -> { zhang.frozen = false; coach.frozen = true; }, "下单失败，你选择的教练已被冻结");
		refused.accept(() -> { coach.frozen = false; slot.rest = true; }, "时段已被手动关闭");
		synchronized (store) {
			slot.rest = false;
			// Cancelling order 7001 clears the unpaid check. The next refusal is the review
			// prompt, which comes as a dialog rather than a toast.
			store.order(7001).state = Store.CANCELLED;
		}
		click(a, R.id.order_date_submit);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog review = ShadowDialog.getLatestDialog();
		assertEquals("您还有未评价的订单，请先评价", ((TextView) review.findViewById(R.id.dialog_nifty_message)).getText().toString());
		review.findViewById(R.id.dialog_nifty_button1).performClick();
		assertEquals(HistoryOrderListActvity.class.getName(), nextStarted(a).getComponent().getClassName());
		// Setting k2Max to the hours already used leaves no 科二 hours.
		refused.accept(() -> { store.order(7006).state = Store.REVIEWED; zhang.k2Max = store.used(zhang, "科二"); },
				"你的科二学时已经用完");
		// A paid order with coach 503 on the same date and slot text clashes with this slot.
		refused.accept(() -> { zhang.k2Max = 20; store.newOrder(zhang, store.coach(503), "科目二", slot.date, slot.text(), Store.PAID); },
				"您本时段已经预约了其他教练，请预约本教练的其他时段！");
		// Removing the last order undoes that clash, and a daily maximum of 0 refuses any booking.
		refused.accept(() -> { store.orders.remove(store.orders.size() - 1); zhang.dailyMax = 0; },
				"预约失败，您已超过每天最大预约次数");
		// Moving the server clock two days ahead puts tomorrow's 09:00 slot in the past.
		refused.accept(() -> { zhang.dailyMax = 4; store.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(2)); },
				"课时段已结束，无法进行预约");
		// With the address pointed at loopback port 1, the request fails and the network toast
		// appears.
		refused.accept(() -> NetInterface.IP = "http://127.0.0.1:1/", "您的网络有点问题");
	}
}
