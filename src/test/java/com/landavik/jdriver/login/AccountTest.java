/*
 * Covers the student account screens, all run against the test server's store. change fills old,
 * new and confirm password fields, submits them and waits for an exact toast. assertLoggedOut
 * checks that log-out finished the activity, cleared App's "mine" entry and reset the remember
 * flag to 0 and the saved uid to -1. The tests show a logged-in student's info and balance, change
 * the password through the profile, and walk through every refusal of the password form.
 */
package com.landavik.jdriver.login;

import android.widget.EditText;
import android.widget.TextView;

import com.landavik.jdriver.App;
import com.landavik.jdriver.R;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.util.SystemUtil;
import com.landavik.jdriver.view.activity.home.MyAccountActivity;
import com.landavik.jdriver.view.activity.home.OutMineActivity;
import com.landavik.jdriver.view.activity.home.UpdatePasswordActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Account info, profile, log out, change password. */
public class AccountTest extends ServerTestCase {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Fields are overwritten on each call, so repeated calls on one activity test each refusal in
	 * turn.
	 */
	private void change(UpdatePasswordActivity a, String old, String neu, String confirm, String expectedToast) {
		((EditText) a.findViewById(R.id.update_old_password)).setText(old);
		((EditText) a.findViewById(R.id.update_new_password)).setText(neu);
		((EditText) a.findViewById(R.id.update_submit_password)).setText(confirm);
		click(a, R.id.update_submit);
		waitUntil(() -> expectedToast.equals(toast()));
	}

	private void assertLoggedOut(android.app.Activity a) {
		assertTrue(a.isFinishing());
		assertNull(App.get("mine"));
		SystemUtil su = new SystemUtil(a);
		assertEquals(0, su.showRemember());
		assertEquals(-1, su.showUid());
	}

	@Test
	public void accountShowsStudentAndBalanceThenLogsOut() {
		Mine mine = login(ZHANGSAN);
		MyAccountActivity a = start(MyAccountActivity.class, extras("mine", mine));
		// The balance is waited for because it arrives after the screen opens; the other fields
		// are asserted once it shows.
		waitUntil(() -> "500.0".equals(text(a, R.id.myaccount_price)));
		assertEquals("张三", text(a, R.id.myaccount_name));
		assertEquals("13800000001", text(a, R.id.myaccount_phone));
		assertEquals("2", text(a, R.id.myaccount_free));
		assertEquals("30", text(a, R.id.myaccount_haha));
		click(a, R.id.myaccount_out);
		assertLoggedOut(a);
	}

	@Test
	public void profileChangesPasswordThenLogsOut() {
		Mine mine = login(ZHANGSAN);
		OutMineActivity profile = start(OutMineActivity.class, extras("mine", mine));
		assertEquals("张三", text(profile, R.id.mine_name));
		assertEquals("13800000001", text(profile, R.id.mine_phone));
		click(profile, R.id.mine_update);
		// The profile only asks for UpdatePasswordActivity; Robolectric does not launch it, so the
		// test starts it itself.
		assertEquals(UpdatePasswordActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
		UpdatePasswordActivity a = start(UpdatePasswordActivity.class, null);
		change(a, "123456", "654321", "654321", "修改成功");
		assertTrue(a.isFinishing());
		synchronized (store) {
			// The new password reaches the server's store, read under the store's lock.
			assertEquals("654321", store.student(ZHANGSAN).password);
		}
		click(profile, R.id.mine_out);
		assertLoggedOut(profile);
	}

	@Test
	public void passwordRefusals() {
		login(LISI);
		UpdatePasswordActivity a = start(UpdatePasswordActivity.class, null);
		// Each empty field is refused with its own message, in the form's order: old, new,
		// confirm.
		change(a, "", "654321", "654321", "请输入原密码");
		change(a, "123456", "", "654321", "请输入新密码");
		change(a, "123456", "654321", "", "请确认新密码");
		change(a, "123456", "654321", "654322", "两次输入的密码不一致");
		change(a, "000000", "654321", "654321", "原密码不正确");
		synchronized (store) {
			// Removing the student from the store makes an otherwise valid change come back as
			// 用户不存在.
			store.students.remove(store.student(LISI));
		}
		change(a, "123456", "654321", "654321", "用户不存在");
		// None of the refusals closes the screen.
		assertFalse(a.isFinishing());
	}
}
