/*
 * Collects a sign-up request from an area passed in the intent, a typed name and phone, and a
 * style chosen from a popup, then sends it to the server and toasts the outcome. The area arrives
 * comma-separated in the "shengshixian" extra; it is shown with the commas removed and split into
 * area, whose first three entries become the first three book arguments. Tapping the style field
 * opens StylePopMenu with mHandler, which receives the chosen style as message 5 and writes it
 * into styleTxt. The button checks name and phone before posting, and bookCallBack turns the
 * parsed result code into a toast.
 */
package com.landavik.jdriver.view.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.pop.StylePopMenu;

public class OneClickBookActivity extends BaseActivity implements View.OnClickListener{
	
	private Button bookBtn;
	
	private TextView areaTxt;
	private EditText nameEdt;
	private EditText phoneEdt;
	private TextView qqTxt;
	private TextView styleTxt;
	
	/**
	 * Holds three null entries until the intent's area string is split.
	 */
	private String [] area = new String[3];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oneclickbook);
		initView();
	}
	
	private void initView(){
		getTitleBar().setTitle("学车报名");
		bookBtn = (Button)findViewById(R.id.one_click_book_btn);
		bookBtn.setOnClickListener(this);
		areaTxt = (TextView)findViewById(R.id.one_click_book_area);
		String ssx = getIntent().getStringExtra("shengshixian");
		// Example: "A,B,C" is shown as "ABC" and split into {"A","B","C"}.
		areaTxt.setText(ssx.replace(",", ""));
		// An empty string skips the split, because "".split(",") would replace area with a
		// one-element array.
		if(!"".equals(ssx))
		area = ssx.split(",");
		nameEdt = (EditText)findViewById(R.id.name_edt);
		phoneEdt = (EditText)findViewById(R.id.phone_edt);
		qqTxt = (TextView)findViewById(R.id.one_click_book_qq);
		String qq = getIntent().getStringExtra("QQ");
		qqTxt.setText("群号："+qq);
		styleTxt = (TextView)findViewById(R.id.one_click_book_style);
		styleTxt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.one_click_book_style:
			StylePopMenu popMenu = new StylePopMenu(OneClickBookActivity.this, mHandler);
			popMenu.show(styleTxt);
			break;
		case R.id.one_click_book_btn:
			String name = nameEdt.getText().toString();
			String phone = phoneEdt.getText().toString();
			// Only an exactly empty name or phone is rejected with a toast, so text made only of
			// spaces still gets through.
			if("".equals(name)){
				toast("请输入您的姓名");
				break;
			}
			if("".equals(phone)){
				toast("请输入您的电话");
				break;
			}
			NetWorkUtils.getInstance().work(NetInterface.getInstance()
					.book(area[0],area[1],area[2],name,phone,
						styleTxt.getText().toString()), bookCallBack);
			break;
		}
	}
	
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// The what code 5 and the "style" Bundle key have to match what StylePopMenu sends.
			switch(msg.what){
			// style chosen in the StylePopMenu
			case 5:
				String style = msg.getData().getString("style");
				styleTxt.setText(style);
				break;
			}
		}
		
	};
	
	private NetWorkCallBack<BaseResult> bookCallBack = new NetWorkCallBack<BaseResult>(){

		@Override
		public void onComplete(String result) {
			int msg = JsonUtils.parseMsg(result);
			// Result codes other than 0, 1 and 2 show no toast at all.
			switch(msg){
			case 0:
				toast("报名失败");
				break;
			case 1:
				toast("恭喜你，报名成功");
				break;
			case 2:
				toast("报名失败，手机号重复");
				break;
			}
		}
		
	};
}
