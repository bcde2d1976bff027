/*
 * Tests ordering from the service screens against the test server: a logged-in student places a
 * one-click order, a guest is refused, and a school sign-up is validated and accepted once per
 * phone number. Each test drives activities through the base class helpers, then checks the
 * resulting rows in the shared store while holding its lock. dayGrid reaches into the order
 * screen's private per-day page views to pick a time slot.
 */
package com.landavik.jdriver.orders;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.view.activity.home.LoginActivity;
import com.landavik.jdriver.view.activity.home.OneClickBookActivity;
import com.landavik.jdriver.view.activity.home.Service90Activity;
import com.landavik.jdriver.view.activity.home.ServiceActivity;
import com.landavik.jdriver.view.activity.order.OneClickOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-click order reached from the service screen; school sign-up and its refusals. */
public class OneClickTest extends ServerTestCase {

	/**
	 * Reads the private listViews field by reflection; it holds one page view per day, each
	 * carrying the grid of time slots.
	 */
	@SuppressWarnings("unchecked")
	private static GridView dayGrid(OneClickOrderActivity a, int day) throws Exception {
		Field f = OneClickOrderActivity.class.getDeclaredField("listViews");
		f.setAccessible(true);
		return (GridView) ((List<View>) f.get(a)).get(day).findViewById(R.id.myGridView);
	}

	/**
	 * Reads a TextView's text from the activity by id.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void oneClickOrderFromServiceIsHeldByServer() throws Exception {
		login(LISI);
		ServiceActivity service = start(ServiceActivity.class, null);
		click(service, R.id.service_oneclick);
		// A one-element array lets the lambda store the started intent, since a captured local
		// must be effectively final.
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = nextStarted(service)) != null);
		// The intent carries the logged-in student's school id, 1201.
		assertEquals(1201, next[0].getIntExtra("jxid", 0));
		OneClickOrderActivity a = Robolectric.buildActivity(OneClickOrderActivity.class, next[0]).setup().get();
		click(a, R.id.one_click_order);
		// Ordering before any period is chosen is refused with a toast.
		assertEquals("请选择时段", toast());
		// Selecting the second day's tab is why the grid of day index 1 is used next.
		click(a, R.id.tv_2);
		GridView grid = dayGrid(a, 1);
		// The grid holds 24 hourly slots, so item 9 is 09:00-10:00.
		assertEquals(24, grid.getCount());
		grid.performItemClick(null, 9, 9);
		String day = store.today().plusDays(1).format(Store.DAY);
		assertEquals(day + ",09:00-10:00", text(a, R.id.one_click_time));
		// The second subject radio is what makes the held order's subject the third subject.
		click(a, R.id.one_click_subject_radio2);
		click(a, R.id.one_click_order);
		waitUntil(() -> "下单成功".equals(toast()));
		assertTrue(a.isFinishing());
		// The server keeps the order waiting for a coach, with no coach assigned, and prices the
		// one hour at 130.
		synchronized (store) {
			List<Store.Order> orders = store.ordersOf(store.student(LISI));
			assertEquals(1, orders.size());
			Store.Order o = orders.get(0);
			assertEquals(Store.WAITING, o.state);
			assertNull(o.coach);
			assertEquals("科目三", o.subject);
			assertEquals(day + " 09:00-10:00", o.date.format(Store.DAY) + " " + o.period);
			assertEquals(130, o.total);
		}
	}

	@Test
	public void guestIsSentToLoginAndCannotOrder() throws Exception {
		// Without a login the service button sends the user to the login screen instead of the
		// order screen.
		ServiceActivity service = start(ServiceActivity.class, null);
		click(service, R.id.service_oneclick);
		assertEquals("您还没有登陆，请先登陆", toast());
		assertEquals(LoginActivity.class.getName(), nextStarted(service).getComponent().getClassName());
		OneClickOrderActivity a = start(OneClickOrderActivity.class, extras("jxid", 1201));
		// Even opened directly with a school id and a chosen slot, ordering is refused to a guest.
		dayGrid(a, 0).performItemClick(null, 20, 20);
		click(a, R.id.one_click_order);
		assertEquals("你还未登录，请先登陆", toast());
	}

	@Test
	public void signUpFromService90IsHeldAndSamePhoneRefused() {
		// The region extra is a comma-separated province, city and district.
		Service90Activity s90 = start(Service90Activity.class, extras("QQ", "312450001", "shengshixian", "陕西省,西安市,雁塔区"));
		assertEquals("群号：312450001", text(s90, R.id.service90_qq));
		click(s90, R.id.service90_oneclick);
		OneClickBookActivity a = Robolectric.buildActivity(OneClickBookActivity.class, nextStarted(s90)).setup().get();
		// The three parts are shown joined with no separator.
		assertEquals("陕西省西安市雁塔区", text(a, R.id.one_click_book_area));
		assertEquals("群号：312450001", text(a, R.id.one_click_book_qq));
		// The licence type is chosen in a popup, and the main looper is idled so the choice
		// reaches the label.
		click(a, R.id.one_click_book_style);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_style_c2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("C2自动挡", text(a, R.id.one_click_book_style));

		// Name is checked first, then phone, each with its own toast, before anything is sent.
		click(a, R.id.one_click_book_btn);
		assertEquals("请输入您的姓名", toast());
		((EditText) a.findViewById(R.id.name_edt)).setText("赵六");
		click(a, R.id.one_click_book_btn);
		assertEquals("请输入您的电话", toast());
		((EditText) a.findViewById(R.id.phone_edt)).setText("1390000");
		// A phone number too short for the server is refused there, giving the failure toast.
		click(a, R.id.one_click_book_btn);
		waitUntil(() -> "报名失败".equals(toast()));
		((EditText) a.findViewById(R.id.phone_edt)).setText("13900000009");
		click(a, R.id.one_click_book_btn);
		waitUntil(() -> "恭喜你，报名成功".equals(toast()));
		// Sending the same phone number again is refused by the server as a duplicate.
		click(a, R.id.one_click_book_btn);
		waitUntil(() -> "报名失败，手机号重复".equals(toast()));
		synchronized (store) {
			// Only one sign-up is held for that phone number, and it keeps the region split back
			// into its three parts.
			List<Store.SignUp> held = store.signUps.stream().filter(s -> s.phone().equals("13900000009")).toList();
			assertEquals(1, held.size());
			Store.SignUp s = held.get(0);
			assertEquals("陕西省/西安市/雁塔区/赵六/C2自动挡",
					String.join("/", s.province(), s.city(), s.district(), s.name(), s.style()));
		}
	}
}
