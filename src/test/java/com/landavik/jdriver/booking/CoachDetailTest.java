/*
 * Exercises CoachDetailActivity with coaches taken from the list reply. It covers the profile, the
 * paged reviews and the tag bubbles. It covers the order button for a guest, for a student whose
 * data is still loading, and for students who must complete their details or change subject. It
 * also covers the location, avatar and letter buttons. The private field baoming, read through
 * ReflectionHelpers, shows when the sign-up state has arrived, because the screen gives no visible
 * sign of it.
 */
package com.landavik.jdriver.booking;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.*;

import com.landavik.jdriver.R;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.model.Coach;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.view.CustomListView;
import com.landavik.jdriver.view.activity.feedback.PrivateLetterChatActivity;
import com.landavik.jdriver.view.activity.home.LoginActivity;
import com.landavik.jdriver.view.activity.order.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** The coach detail screen opened with a coach of the list reply. */
public class CoachDetailTest extends ServerTestCase {

	@Test
	public void detailsReviewPagesAndTagBubbles() {
		CoachDetailActivity a = start(CoachDetailActivity.class, extras("coach", coach(501), "mine", null));
		assertEquals("王建国", ((TextView) a.findViewById(R.id.coach_detail_name)).getText().toString());
		CustomListView list = (CustomListView) a.findViewById(R.id.list);
		// The list starts with 12 adapter rows. Each tap on the last row loads another page,
		// giving 22, then 32, then 37: a last page of five rows, after which the footer is gone.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
		TextView tag4 = (TextView) a.findViewById(R.id.qipao4_title);
		waitUntil(() -> "耐心细致".equals(tag4.getText().toString()));
		assertEquals("服务热情", ((TextView) a.findViewById(R.id.qipao1_title)).getText().toString());
		assertEquals("+12", ((TextView) a.findViewById(R.id.qipao1_num)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.qipao4).getVisibility());
		for (int shown : new int[] { 22, 32, 37 }) {
			HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
			rows.getView(rows.getCount() - 1, null, list).performClick();
			waitUntil(() -> list.getAdapter().getCount() == shown);
		}
		assertEquals(0, list.getFooterViewsCount());
		Coach listed = coach(501);
		// With no active network, the screen still shows the name from the passed Coach.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		CoachDetailActivity offline = start(CoachDetailActivity.class, extras("coach", listed, "mine", null));
		assertEquals("王建国", ((TextView) offline.findViewById(R.id.coach_detail_name)).getText().toString());
	}

	@Test
	public void orderButtonAsksForLoginWaitsForSignUpThenBooks() {
		CoachDetailActivity guest = start(CoachDetailActivity.class, extras("coach", coach(502), "mine", null));
		click(guest, R.id.coach_detail_order);
		assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());
		Mine li = login(LISI);
		Coach coach = coach(502);
		CoachDetailActivity a;
		synchronized (store) { // the sign-up state cannot arrive yet
			a = start(CoachDetailActivity.class, extras("coach", coach, "mine", li));
			click(a, R.id.coach_detail_order);
			assertEquals("正在加载学员数据，请稍后", toast());
		}
		// baoming 1 means the sign-up reply has been applied. Only after that does the tap start
		// OrderDateActivity with the same coach and student.
		waitUntil(() -> (int) getField(a, "baoming") == 1);
		click(a, R.id.coach_detail_order);
		Intent next = nextStarted(a);
		assertEquals(OrderDateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(502, ((Coach) next.getSerializableExtra("coach")).getId());
		assertEquals(LISI, ((Mine) next.getSerializableExtra("mine")).getUid());
	}

	@Test
	public void infoFormUnpaidFeeAndSubjectChange() {
		CoachDetailActivity a = start(CoachDetailActivity.class, extras("coach", coach(521), "mine", login(NO_NAME)));
		// The tap's outcome depends on both the sign-up state 0 and the coach's fee type 1, so the
		// test waits until both have loaded.
		waitUntil(() -> (int) getField(a, "baoming") == 0 && ((Coach) getField(a, "coach")).getBaomingfeitype() == 1);
		click(a, R.id.coach_detail_order);
		View form = a.findViewById(R.id.wanshan_info);
		assertEquals(View.VISIBLE, form.getVisibility());
		// The name is checked before the ID number, so the toasts come in that order.
		click(a, R.id.wanshan_info_submit);
		assertEquals("请输入你的姓名", toast());
		((EditText) a.findViewById(R.id.wanshan_info_name)).setText("赵六");
		click(a, R.id.wanshan_info_submit);
		assertEquals("请输入正确的身份证号", toast());
		((EditText) a.findViewById(R.id.wanshan_info_card)).setText("610113199001011234");
		click(a, R.id.wanshan_info_submit);
		waitUntil(() -> "完善信息成功".equals(toast()));
		assertEquals(View.GONE, form.getVisibility());
		synchronized (store) {
			assertEquals("赵六", store.student(NO_NAME).name);
			// Saving the details also sets the student's school. Coach 521 is at or above 520, so
			// ServerTestCase.coach fetched it from school 1202.
			assertEquals(1202, store.student(NO_NAME).schoolId);
		}
		click(a, R.id.coach_detail_order);
		// With the details complete, the next refusal is the unpaid sign-up fee.
		assertEquals("您还没有支付报名费", toast());

		// 李四 studies 科二, coach 504 teaches 科目三
		CoachDetailActivity b = start(CoachDetailActivity.class, extras("coach", coach(504), "mine", login(LISI)));
		waitUntil(() -> (int) getField(b, "baoming") == 1);
		click(b, R.id.coach_detail_order);
		// button1 accepts the subject change. After the server reports success, booking opens with
		// a Mine whose subject is already updated.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nifty_button1).performClick();
		waitUntil(() -> "成功".equals(toast()));
		Intent next = nextStarted(b);
		assertEquals(OrderDateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("科三", ((Mine) next.getSerializableExtra("mine")).getSubject());
		synchronized (store) {
			assertEquals("科三", store.student(LISI).subject);
		}
	}

	@Test
	public void locationOpensSchoolMapAvatarZoomsLetterOpensChat() {
		CoachDetailActivity a = start(CoachDetailActivity.class, extras("coach", coach(501), "mine", null));
		click(a, R.id.coach_detail_location);
		// The map screen is built from the intent the detail screen started, because Robolectric
		// only records started activities.
		MapActivity map = Robolectric.buildActivity(MapActivity.class, nextStarted(a)).setup().get();
		assertEquals("雁塔驾校  雁塔区小寨东路12号",
				((TextView) map.findViewById(R.id.map_activity_address)).getText().toString());
		click(a, R.id.coach_detail_icon);
		// The avatar tap shows a popup window, checked through the application shadow.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		click(a, R.id.titlebar_right_image);
		assertEquals(PrivateLetterChatActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}
}
