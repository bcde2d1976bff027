/*
 * Runs phone-number login with an SMS verification code. The code button validates the number,
 * requests a code, and disables itself while a Timer counts down 60 one-second ticks; ticks reach
 * the UI through handler. The submit button is accepted only after a code was requested; it shows
 * a progress dialog and sends the login request. loginCallBack either turns an error code into a
 * toast or parses Mine. After parsing it may push an offline notice or save auto-login, then
 * either finishes with RESULT_OK or first asks for a name. A Baidu SpeechSynthesizer is also
 * configured here, with readTxt speaking text on a background thread.
 */
package com.landavik.jdriver.view.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baidu.speechsynthesizer.SpeechSynthesizer;
import com.baidu.speechsynthesizer.SpeechSynthesizerListener;
import com.baidu.speechsynthesizer.publicutility.SpeechError;
import com.landavik.jdriver.App;
import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.util.SystemUtil;
import com.landavik.jdriver.view.CustomProgressDialog;
import com.landavik.jdriver.view.dialog.NiftyDialogBuilder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 登陆主页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		SpeechSynthesizerListener {

	private EditText userNameEdt;
	private EditText passwordEdt;
	private Button submintBtn;
	private CheckBox missBox;
	private CheckBox autoBox;
	private Button checkBtn;
	private boolean hasCheck = false;
	private Timer timer;
	private String btnMsg = "";
	private Intent intent;
	private Mine mine;
	private NiftyDialogBuilder nameDialog;
	String imei;

	private CustomProgressDialog progressDialog = null;
	protected static final int UI_LOG_TO_VIEW = 0;

	/**
	 * Message 1 comes from the timer thread when the count reaches 0; it re-enables the code
	 * button, restores its original label and stops the Timer.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				checkBtn.setEnabled(true);
				checkBtn.setText(btnMsg);
				timer.cancel();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// initData must run first so intent is set; both callbacks later reuse it as the result
		// Intent.
		initData();
		initView();
	}

	private void initView() {
		getTitleBar().setTitle("登录");
		userNameEdt = (EditText) findViewById(R.id.login_username);
		passwordEdt = (EditText) findViewById(R.id.login_password);
		submintBtn = (Button) findViewById(R.id.login_submit);
		missBox = (CheckBox) findViewById(R.id.login_miss_password);
		autoBox = (CheckBox) findViewById(R.id.login_auto);
		checkBtn = (Button) findViewById(R.id.login_check);
		checkBtn.setOnClickListener(this);
		// Submit is refused until a code is requested (hasCheck), even if that request is then
		// rejected for a short number.
		submintBtn.setClickable(false);
		submintBtn.setOnClickListener(this);

		/***************** 百度语音play *******************************************************************/
		this.speechSynthesizer = new SpeechSynthesizer(this, "holder", this);
		// 此处需要将setApiKey方法的两个参数替换为你在百度开发者中心注册应用所得到的apiKey和secretKey
		speechSynthesizer.setApiKey("YOUR_API_KEY",
				"YOUR_SECRET_KEY");
		// 设置声音输出格式
		speechSynthesizer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		speechSynthesizer.setParam("per", "0"); // 设置发音人
		speechSynthesizer.setParam("vol", "10"); // 设置合成的音量
		speechSynthesizer.setParam("spd", "5"); // 设置合成的语速
		speechSynthesizer.setParam("pit", "5"); // 设置合成的语调
		speechSynthesizer.setParam("aue", "1"); // 设置音频编码
		speechSynthesizer.setParam("rate", "4"); // 设置编码的比特率
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		/********************* end **************************************************************************/

	}

	private void initData() {
		intent = getIntent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_check:// 验证码
			hasCheck = true;
			submintBtn.setClickable(true);
			String mobile = userNameEdt.getText().toString();
			// Accepts any text of 11 or more characters; shorter or empty input shows a toast and
			// starts no countdown.
			if ("".equals(mobile) || !(mobile.length() >= 11)) {// 手机号码为空的提示
				toast("请输入正确的手机号码");
				break;
			}
			/******************************************************************************************/
			new NetWorkUtils().getInstance().work(new NetInterface().getInstance()
					.getIdentifyingCode(mobile), getCheckCallBack);
			/******************************************************************************************/
			time = 60; // 初始化
			btnMsg = checkBtn.getText().toString();
			checkBtn.setEnabled(false);
			timer = new Timer();
			// TimerTask runs off the UI thread, so label changes go through handler.post and
			// handler.sendMessage, never straight to checkBtn.
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					int i = countDown();
					handler.post(new ButtonTextFresh(i));
					if (i == 0) { // 当i没有时表示时间到，此时需要点击事件可用
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}
			}, 1, 1000);
			break;
		case R.id.login_submit:// 登陆

			// hasCheck starts as false and is set once a code is requested.
			if (hasCheck) {// 登陆之前先申请验证码
				// Both fields are read again here; a number that passed the 11-character check
				// earlier may have been edited since.
				String mobile1 = userNameEdt.getText().toString();
				if ("".equals(mobile1)) {
					toast("请输入正确的手机号码");
					break;
				}
				String password = passwordEdt.getText().toString();
				if ("".equals(password)) {// 验证码为空，提示错误
					toast("验证码不能为空");
					break;
				}
				/******************************************************************************************/
				startProgressDialog();
				new NetWorkUtils().getInstance().work(new NetInterface().getInstance()
						.identifyingCodeLogin(userNameEdt.getText().toString(),
								passwordEdt.getText().toString()), loginCallBack);
				/******************************************************************************************/
				submintBtn.setText("正在登陆");
				// The button stays disabled until loginCallBack runs, which blocks duplicate login
				// requests.
				submintBtn.setEnabled(false);
			} else {
				toast("请先申请验证码");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * time is shared between onClick, which sets it to 60, and the timer thread, which decrements
	 * it through countDown.
	 */
	private int time;

	/**
	 * Never goes below 0: once time reaches 0, every later call returns 0.
	 */
	private int countDown() {
		if (time == 0) {// 当为0时，说明时间到
			return time;
		}
		time--;
		return time;
	}

	/**
	 * Each instance captures the count of one tick, so a delayed post still shows the value from
	 * that tick.
	 */
	class ButtonTextFresh implements Runnable {// 实时刷新按钮上面的文字

		private int iMsg;

		public ButtonTextFresh(int iMsg) {
			this.iMsg = iMsg;
		}

		@Override
		public void run() {
			checkBtn.setText(btnMsg + "(" + iMsg + ")");
		}

	}

	private int checkCodeResult = 1;
	private NetWorkCallBack<BaseResult> getCheckCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			int msg = JsonUtils.parseMsg(json);
			// checkCodeResult keeps the server's code for the last request; 1 means the code was sent.
			checkCodeResult = msg;
			if (msg == 1) {
				toast("验证码已发出，请耐心等待");
			} else {
				toast("获取验证码失败");
			}
		}
	};
	
	
	private NetWorkCallBack<BaseResult> loginCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {

			// parseMsgLogin returns -1 on failure; any other value takes the success path, and the
			// user comes from parseMine instead.
			int uid = JsonUtils.parseMsgLogin(json);

			// The button is restored before branching, so both failure and success leave it
			// usable.
			submintBtn.setText("登陆");
			submintBtn.setEnabled(true);

			if (-1 == uid) {
				stopProgressDialog();

				int msg = JsonUtils.parseMsg(json);

				switch (msg) {
				case 0:
					toast("登陆失败，数据异常");
					break;
				case 2:

					toast("登陆失败，用户名不存在");
					break;
				case 3:

					toast("登陆失败，密码错误");
					break;
				case 4:

					toast("登陆失败，您的账号不是学员权限");
					break;
				case 7:// 被冻结

					toast("登陆失败，您已被冻结");

					break;

				default:
					// Any code not listed above is reported as a wrong verification code.
					toast("验证码错误");
					stopProgressDialog();
					break;
				}
				// 正确返回LOGIN user succ
			} else {

				mine = JsonUtils.parseMine(json);
				// 验证imei号
				int imeiId = JsonUtils.parseIMEI(json);

				// An IMEI result of 3 fires an offline notice to this account's phone number;
				// pushCallBack ignores the reply, and login continues either way.
				if (imeiId == 3) {

					// 发送下线消息
					/*******************************************************/
					new NetWorkUtils().getInstance().work(new NetInterface().getInstance().pushOrder(
							"下线提醒：你的账号在异地登陆，你被迫下线，如有问题请联系驾校客服", "", 0,
							mine.getTelphone().trim()), pushCallBack);
					/*******************************************************/
				}

				toast("登陆成功");
				stopProgressDialog();
				// Auto-login settings are saved only when the box is checked; nothing is cleared
				// when it is unchecked.
				if (autoBox.isChecked()) { // 自动登陆
					SystemUtil su = new SystemUtil(LoginActivity.this);
					su.saveRemember(1);// 1表示自动登陆
					su.saveFirst(1);
					su.saveUid(mine.getUid());
				}
				// With no name on file, the dialog asks for one. This screen then finishes only
				// after setNameCallBack reports success, returning RESULT_OK with "mine" too.
				if (mine.getName() == null || "".equals(mine.getName())) {
					
					// 设置姓名
					final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(
							LoginActivity.this, R.style.dialog_untran);
					// The dialog cannot be dismissed by an outside touch, so the screen stays
					// until a name is saved.
					dialogBuilder.setCanceledOnTouchOutside(false);
					// Kept in a field so setNameCallBack can dismiss it after the server accepts
					// the name.
					nameDialog = dialogBuilder;
					View v = (LayoutInflater.from(LoginActivity.this)).inflate(
							R.layout.set_name, null);
					dialogBuilder.setContentView(v);
					final EditText nameEdt = (EditText) v
							.findViewById(R.id.set_name_edt);
					Button submitBtn = (Button) v
							.findViewById(R.id.set_name_submit);
					submitBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Stored in the field name so setNameCallBack can apply the same value
							// to mine once the server confirms it.
							name = nameEdt.getText().toString();
							/******************************************************************************************/
							new NetWorkUtils().getInstance().work(new NetInterface().getInstance().setName(
									mine.getUid(), name), setNameCallBack);
							/******************************************************************************************/
						}
					});
					dialogBuilder.show();
				} else {
					// Mine goes both into App and into the result Intent, so the caller can read
					// it either way.
					App.put("mine", mine); // 设置全局变量
					Bundle bundle = new Bundle();
					bundle.putSerializable("mine", mine);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			
		}
	};

	private NetWorkCallBack<BaseResult> pushCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {

		}
	};

	private String name;
	private NetWorkCallBack<BaseResult> setNameCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			int msg = JsonUtils.parseMsg(json);
			// Only 1 counts as success; on any other reply the dialog stays open and the user can
			// submit again.
			if (msg == 1) {
				toast("设置姓名成功");
				mine.setName(name);
				App.put("mine", mine);
				intent.putExtra("mine", mine);
				setResult(RESULT_OK, intent);
				nameDialog.dismiss();
				finish();
			} else {
				// 设置失败不做处理
			}
		}
	};

	/*****************************************************************************************************************/
	private SpeechSynthesizer speechSynthesizer;

	// 播报
	private void readTxt(final String message) {
		// Speaking runs on a new thread each call, and the voice parameters are reapplied before
		// every speak.
		new Thread(new Runnable() {
			@Override
			public void run() {
				speechSynthesizer.setParam("per", "0"); // 设置发音人
				speechSynthesizer.setParam("vol", "10"); // 设置合成的音量
				speechSynthesizer.setParam("spd", "5"); // 设置合成的语速
				speechSynthesizer.setParam("pit", "5"); // 设置合成的语调
				speechSynthesizer.setParam("aue", "1"); // 设置音频编码
				speechSynthesizer.setParam("rate", "4"); // 设置编码的比特率
				int ret = speechSynthesizer.speak(message);
				// A non-zero return from speak is treated as a failed start and logged as
				// "description(code)" through errorCodeAndDescription.
				if (ret != 0) {
					logError("开始合成器失败：" + errorCodeAndDescription(ret));
				}
			}
		}).start();
	}

	private void logError(String logMessage) {
		logMessage(logMessage, Color.RED);
	}

	private void logMessage(String logMessage, int foregroundColor) {
		Spannable colorfulLog = new SpannableString(logMessage + "\n");
		colorfulLog.setSpan(new ForegroundColorSpan(foregroundColor), 0,
				logMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private String errorCodeAndDescription(int errorCode) {
		String errorDescription = SpeechError.errorDescription(errorCode)
				+ "(" + errorCode + ")";
		return errorDescription;
	}

	@Override
	public void onBufferProgressChanged(SpeechSynthesizer arg0, int arg1) {

	}

	@Override
	public void onCancel(SpeechSynthesizer arg0) {

	}

	@Override
	public void onError(SpeechSynthesizer arg0, SpeechError arg1) {

	}

	@Override
	public void onNewDataArrive(SpeechSynthesizer arg0, byte[] arg1, boolean arg2) {

	}

	@Override
	public void onSpeechFinish(SpeechSynthesizer arg0) {

	}

	@Override
	public void onSpeechPause(SpeechSynthesizer arg0) {

	}

	@Override
	public void onSpeechProgressChanged(SpeechSynthesizer arg0, int arg1) {

	}

	@Override
	public void onSpeechResume(SpeechSynthesizer arg0) {

	}

	@Override
	public void onSpeechStart(SpeechSynthesizer arg0) {

	}

	@Override
	public void onStartWorking(SpeechSynthesizer arg0) {

	}

	private void startProgressDialog() {

		// Created lazily because stopProgressDialog drops the instance; the isShowing check keeps
		// repeated calls from showing it twice.
		if (progressDialog == null) {

			progressDialog = CustomProgressDialog.createDialog(this);

		}

		if (!progressDialog.isShowing()) {

			progressDialog.show();
		}
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog.cancel();
			// Nulling the field makes a second stop call do nothing and makes the next start build
			// a fresh dialog.
			progressDialog = null;
		}
	}
	/*****************************************************************************************************************/
}
