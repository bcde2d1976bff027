/*
 * Shows the installed version name and lets the user check for updates. The installed name and
 * code are read from the package manager at creation. Tapping the check row asks the server for
 * the latest version and compares the reply by version code. A newer code opens a two-button
 * dialog whose confirm button opens the download link with any app that can view it. An equal or
 * older code only shows a toast.
 */
package com.landavik.jdriver.view.activity.more;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Version;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.dialog.Effectstype;
import com.landavik.jdriver.view.dialog.NiftyDialogBuilder;

/**
 * 更多设置：当前版本和检查更新
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	private TextView versionTxt;
	private LinearLayout checkLinear;
	private String versionName = "";
	/**
	 * Installed version code, compared with the server's. It stays 0 if the package lookup fails,
	 * so any positive server code then counts as newer.
	 */
	private int versionCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		initData();
		initView();
	}

	private void initData() {
		// 已安装的版本，取自清单的 versionName / versionCode
		try {
			// Flag 0 asks for basic package info only, which already includes versionName and
			// versionCode.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		getTitleBar().setTitle("更多设置");
		versionTxt = (TextView) findViewById(R.id.more_version);
		versionTxt.setText("V" + versionName);
		checkLinear = (LinearLayout) findViewById(R.id.more_check);
		checkLinear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_check:// 检查更新
			NetWorkUtils.getInstance().work(NetInterface.getInstance().queryVersion(), versionCallBack);
			break;
		default:
			break;
		}
	}

	/**
	 * 最新版本返回：VersionCode 比已安装的大才提示更新
	 */
	private NetWorkCallBack<BaseResult> versionCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			final Version version = JsonUtils.parseVersion(json);
			// Strictly greater: installed 5 with server 5 shows the up-to-date toast, while server
			// 6 opens the dialog.
			if (version.getVersionCode() > versionCode) {
				final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(
						MoreActivity.this, R.style.dialog_untran);
				// The builder calls chain together, and the dialog appears only at the final
				// show().
				dialogBuilder.withTitle("发现新版本 " + version.getName()).withTitleColor("#FFFFFF")
						.withDividerColor("#FFFFFF").withMessage(version.getUpdate())
						.withMessageColor("#F19228").withEffect(Effectstype.Fadein)
						.withButton1Text("立即更新").withButton2Text("以后再说")
						.setButton1Click(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Dismissed first so the dialog is already closed before the link
								// is opened.
								dialogBuilder.dismiss();
								// 交给浏览器下载新版本
								if (version.getUrl() != null && !"".equals(version.getUrl())) {
									try {
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
									} catch (ActivityNotFoundException e) {
										// When no app can open the link, the URL is shown so the
										// user can open it by hand.
										toast("请在浏览器中打开：" + version.getUrl());
									}
								}
							}
						}).setButton2Click(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialogBuilder.dismiss();
							}
						}).show();
			} else {
				// Also reached when the server's code equals the installed one.
				toast("已是最新版本");
			}
		}
	};
}
