/*
 * Covers EndOrderActivity paying a new order from the balance or letting its countdown run out,
 * OrderTimeService's timer after destroy, and PayOverActivity cancelling a paid order. endOrder
 * books tomorrow's 09:00 slot directly in the Store. It then opens the payment screen with the
 * extras the booking screen sends. It keeps the Store order in a field so tests can check its
 * state afterwards.
 */
package com.landavik.jdriver.booking;

import android.app.*;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.service.OrderTimeService;
import com.landavik.jdriver.view.activity.order.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a new order from the balance within ten minutes, and cancelling a paid order. */
public class PayTest extends ServerTestCase {

	private Store.Order order;

	private EndOrderActivity endOrder() {
		synchronized (store) {
			Store.Slot s = store.slot(store.coach(502), store.today().plusDays(1), 9);
			s.rest = s.taken = false;
			s.booked = 0;
			// book returns a result whose first order is the one just created. Its id becomes the
			// orderid extra.
			order = store.book(store.student(LISI), s.coach, "科目二", s.date.toString(), s.text(), s.id + "").orders().get(0);
		}
		return start(EndOrderActivity.class, extras("whichOrder", "only", "orderid", order.id + "", "coach", coach(502),
				"date", "09:00-10:00", "price", "130", "subject", "科目二", "mine", login(LISI)));
	}

	@Test
	public void payFromBalanceOpensPayOver() {
		EndOrderActivity a = endOrder();
		assertEquals("李明", ((TextView) a.findViewById(R.id.end_order_coach)).getText().toString());
		assertEquals("130元", ((TextView) a.findViewById(R.id.end_order_price)).getText().toString());
		assertEquals("800.0元", ((TextView) a.findViewById(R.id.end_order_balance)).getText().toString());
		click(a, R.id.end_order_pay);
		waitUntil(() -> "支付成功".equals(toast()));
		Intent over = nextStarted(a);
		assertEquals(PayOverActivity.class.getName(), over.getComponent().getClassName());
		assertEquals(order.id + "", over.getSerializableExtra("orderid"));
		PayOverActivity done = Robolectric.buildActivity(PayOverActivity.class, over).setup().get();
		assertEquals("09:00-10:00", ((TextView) done.findViewById(R.id.pay_over_date)).getText().toString());
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		synchronized (store) {
			// The balance of 800 minus the 130 price leaves 670, and the same order object is now
			// PAID.
			assertEquals(670, store.student(LISI).balance);
			assertEquals(Store.PAID, order.state);
		}
	}

	@Test
	public void lowBalanceThenTenMinuteCountdownRunsOut() {
		Application app = RuntimeEnvironment.getApplication();
		// Answers the activity's bindService with the binder of a real created OrderTimeService,
		// so the countdown ticks in this test.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OrderTimeService.class),
				Robolectric.buildService(OrderTimeService.class).create().get().onBind(null));
		synchronized (store) {
			store.student(LISI).balance = 100;
		}
		EndOrderActivity a = endOrder();
		TextView time = (TextView) a.findViewById(R.id.end_order_time);
		shadowOf(Looper.getMainLooper()).idle();
		// The countdown starts at ten minutes. After the first tick it shows 09:59, and 59 more
		// seconds bring it to 09:00.
		assertEquals("09:59", time.getText().toString());
		click(a, R.id.end_order_pay);
		waitUntil(() -> "余额不足，请先充值".equals(toast()));
		assertTrue(a.findViewById(R.id.end_order_pay).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals("09:00", time.getText().toString());
		// Nine more minutes reach 00:00, which toasts the timeout and finishes the screen with
		// RESULT_OK.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
		assertEquals("00:00", time.getText().toString());
		assertEquals("订单已超时，请重新预约", toast());
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void destroyedServiceStopsTicking() {
		ServiceController<OrderTimeService> service = Robolectric.buildService(OrderTimeService.class).create();
		List<String> ticks = new ArrayList<>();
		// Each tick passes its remaining seconds, as a string, to the listener.
		service.get().setOnTimerListener(ticks::add);
		service.get().startTimer();
		shadowOf(Looper.getMainLooper()).idle();
		service.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Only the first tick, 599, is recorded. The five idle seconds after destroy add none.
		assertEquals(List.of("599"), ticks);
	}

	@Test
	public void paidOrderCancelledOrTooLate() {
		PayOverActivity a = start(PayOverActivity.class, extras("pay", "130", "orderid", "7002", "coach", coach(502),
				"mine", login(ZHANGSAN)));
		assertEquals("李明", ((TextView) a.findViewById(R.id.pay_over_coachname)).getText().toString());
		click(a, R.id.pay_over_cancel);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nifty_button1).performClick();
		waitUntil(() -> "取消订单成功".equals(toast()));
		assertTrue(a.isFinishing());
		// The push may reach the Store after the toast, so the test polls for it under the lock.
		waitUntil(() -> {
			synchronized (store) {
				return !store.pushes.isEmpty();
			}
		});
		synchronized (store) {
			assertEquals(Store.CANCELLED, store.order(7002).state);
			// After the cancel the Store shows the order CANCELLED, the balance asserted here, and
			// a push to the phone of coach 502.
			assertEquals(630, store.student(ZHANGSAN).balance);
			assertEquals("销单提醒：订单被学员张三取消了", store.pushes.get(0).content());
			assertEquals(store.coach(502).phone, store.pushes.get(0).phone());
		}
		PayOverActivity late = start(PayOverActivity.class, extras("pay", "120", "orderid", "7003", "coach", coach(503),
				"mine", login(ZHANGSAN)));
		click(late, R.id.pay_over_cancel);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nifty_button1).performClick();
		// The server refuses to cancel order 7003 and the screen shows an AlertDialog. Its button
		// finishes the screen, and the order stays PAID.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog tooLate = ShadowAlertDialog.getLatestAlertDialog();
		tooLate.findViewById(R.id.update_submit).performClick();
		assertTrue(late.isFinishing());
		synchronized (store) {
			assertEquals(Store.PAID, store.order(7003).state);
		}
	}
}
