package com.landavik.jdriver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.activity.home.LoginActivity;

/**
 * The screens' base: the title bar with its back button, toasts and opening other screens.
 */
public class BaseActivity extends FragmentActivity {

	/** The request code of openActivityForResult without an explicit code. */
	public static final int REQUEST_CODE = 1;

	/**
	 * Runs after every setContentView, so the back button is wired each time a layout is set. A
	 * listener a screen sets after setContentView replaces this one.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		initBack();
	}

	/**
	 * The title bar's back button closes the screen. A screen that sets its own listener on the
	 * button afterwards replaces this one; one that listens on the button's frame
	 * (titlebar_layout_left) gets the tap through the frame.
	 */
	private void initBack() {
		View back = findViewById(R.id.titlebar_back);
		if (back == null) {
			return;
		}
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object parent = v.getParent();
				// Hands the tap to the left frame only when that frame has its own listener;
				// otherwise the screen closes.
				if (parent instanceof View && ((View) parent).getId() == R.id.titlebar_layout_left
						&& ((View) parent).hasOnClickListeners()) {
					((View) parent).performClick();
				} else {
					finish();
				}
			}
		});
	}

	/**
	 * The layout's title bar (R.id.titlebar), or null when the layout has none.
	 */
	public ActionTitlebar getTitleBar() {
		// The cast throws ClassCastException if the view with id titlebar is not an
		// ActionTitlebar.
		return (ActionTitlebar) findViewById(R.id.titlebar);
	}

	public void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void openActivityForResult(Class<?> cls) {
		// Uses REQUEST_CODE 1, so the results of all such calls share one code in
		// onActivityResult.
		openActivityForResult(cls, null, REQUEST_CODE);
	}

	public void openActivityForResult(Class<?> cls, Bundle bundle) {
		openActivityForResult(cls, bundle, REQUEST_CODE);
	}

	public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 未登录：提示并打开登录页
	 */
	public void noLogin() {
		toast("您还没有登陆，请先登陆");
		// The current screen is not finished, so it stays underneath the login screen.
		openActivity(LoginActivity.class);
	}

	public boolean isConnect(Context context) {
		return NetWorkUtils.checkNet(context);
	}
}
