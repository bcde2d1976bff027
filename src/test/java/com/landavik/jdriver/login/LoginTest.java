/*
 * Covers login by SMS code. requestCode opens LoginActivity, types a phone number, presses the
 * code button and waits for the "code sent" toast. submit then enters a code and waits for an
 * exact toast, reading the real code from server.codeFor. The tests cover the button countdown,
 * auto-login saving the uid, a student without a name finishing login through the name dialog, and
 * the refusals: no code yet, a bad phone number, an empty or wrong code, and a frozen account.
 */
package com.landavik.jdriver.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.landavik.jdriver.App;
import com.landavik.jdriver.R;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.util.SystemUtil;
import com.landavik.jdriver.view.activity.home.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by SMS code, countdown, name dialog, auto-login, and the refusals. */
public class LoginTest extends ServerTestCase {

	private LoginActivity requestCode(String phone) {
		LoginActivity a = start(LoginActivity.class, null);
		((EditText) a.findViewById(R.id.login_username)).setText(phone);
		click(a, R.id.login_check);
		waitUntil(() -> "验证码已发出，请耐心等待".equals(toast()));
		return a;
	}

	private void submit(Activity a, String code, String expectedToast) {
		((EditText) a.findViewById(R.id.login_password)).setText(code);
		click(a, R.id.login_submit);
		waitUntil(() -> expectedToast.equals(toast()));
	}

	@Test
	public void codeCountdownAndAutoLogin() throws Exception {
		LoginActivity a = requestCode("13800000001");
		Button code = (Button) a.findViewById(R.id.login_check);
		// During the countdown the label shows the seconds left in brackets; a two-digit value
		// starting with 5 means it is still in its first ten seconds.
		waitUntil(() -> code.getText().toString().matches("获取验证码\\(5\\d\\)"));
		assertFalse(code.isEnabled());
		Field time = LoginActivity.class.getDeclaredField("time");
		time.setAccessible(true);
		// Setting the private countdown field to 1 ends it on the next tick instead of waiting it
		// out.
		time.setInt(a, 1);
		waitUntil(() -> code.isEnabled() && "获取验证码".equals(code.getText().toString()));

		((CheckBox) a.findViewById(R.id.login_auto)).setChecked(true);
		// codeFor returns the code the test server issued for that phone.
		submit(a, server.codeFor("13800000001"), "登陆成功");
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("张三", ((Mine) shadowOf(a).getResultIntent().getSerializableExtra("mine")).getName());
		assertEquals("张三", ((Mine) App.get("mine")).getName());
		SystemUtil su = new SystemUtil(a);
		assertEquals(1, su.showRemember());
		// With auto-login checked, the remember flag is 1 and the saved uid is this student's id.
		assertEquals(ZHANGSAN, su.showUid());
	}

	@Test
	public void studentWithoutNameSetsOneInTheDialog() {
		LoginActivity a = requestCode("13800000002");
		submit(a, server.codeFor("13800000002"), "登陆成功");
		// The nameless student stays on the login screen and no uid is saved until a name is set.
		assertFalse(a.isFinishing());
		assertEquals(-1, new SystemUtil(a).showUid());
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.set_name_edt)).setText("王小明");
		dialog.findViewById(R.id.set_name_submit).performClick();
		waitUntil(() -> "设置姓名成功".equals(toast()));
		synchronized (store) {
			assertEquals("王小明", store.student(NO_NAME).name);
		}
		// Only after the name is saved does the activity finish, returning RESULT_OK with the
		// renamed Mine.
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals("王小明", ((Mine) result.getSerializableExtra("mine")).getName());
		assertEquals("王小明", ((Mine) App.get("mine")).getName());
	}

	@Test
	public void refusals() {
		LoginActivity a = start(LoginActivity.class, null);
		// Submitting before any code was requested is refused first.
		click(a, R.id.login_submit);
		assertEquals("请先申请验证码", toast());
		((EditText) a.findViewById(R.id.login_username)).setText("1380000000");
		click(a, R.id.login_check);
		assertEquals("请输入正确的手机号码", toast());
		assertEquals(null, server.codeFor("1380000000"));
		assertTrue(a.findViewById(R.id.login_check).isEnabled());

		// A fresh activity per case keeps the countdown and fields of one case out of the next.
		a = requestCode("13800000001");
		click(a, R.id.login_submit);
		assertEquals("验证码不能为空", toast());
		submit(a, "0000", "验证码错误");
		assertFalse(a.isFinishing());
		assertEquals(null, App.get("mine"));

		a = requestCode("13800000003");
		// A correct code still fails for the frozen student 13800000003, and nothing is stored in
		// App.
		submit(a, server.codeFor("13800000003"), "登陆失败，您已被冻结");
		assertFalse(a.isFinishing());
		assertEquals(null, App.get("mine"));
	}
}
