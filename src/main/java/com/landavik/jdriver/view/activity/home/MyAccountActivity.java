/*
 * Shows the account details of a Mine object passed in the launching intent, fetches its price
 * from the server, and handles logout. onCreate runs initData before initView, so mine is read
 * from the intent before any view reads its fields. The price request started in initData finishes
 * later in priceCallBack, which stores the parsed price on mine, puts mine back into App under
 * "mine" and fills priceTxt. The logout button clears the saved remember flag and uid, removes
 * mine from App, calls JPushInterface.setAlias with an empty alias, and closes the screen.
 */
package com.landavik.jdriver.view.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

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

import java.util.Set;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView showTxt;
	private TextView hahaTxt;
	private TextView priceTxt;
	private TextView freeTxt;
	private TextView nameTxt;
	private TextView phoneTxt;
	
	private Button outBtn;
	
	private Mine mine;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccount_detail);
		// initData must run first, because initView reads mine's fields and mine is only assigned
		// here.
		initData();
		initView();
	}
	
	private void initView(){
		getTitleBar().setTitle("账户信息");
		
		showTxt = (TextView)findViewById(R.id.myaccount_show);
		hahaTxt = (TextView)findViewById(R.id.myaccount_haha);
		priceTxt = (TextView)findViewById(R.id.myaccount_price);
		freeTxt = (TextView)findViewById(R.id.myaccount_free);
		nameTxt = (TextView)findViewById(R.id.myaccount_name);
		phoneTxt = (TextView)findViewById(R.id.myaccount_phone);
		
		showTxt.setText(mine.getTelphone());
		freeTxt.setText(mine.getFree()+"");
		nameTxt.setText(mine.getName()+"");
		phoneTxt.setText(mine.getTelphone());
		hahaTxt.setText(mine.getHaha()+"");
		
		outBtn = (Button)findViewById(R.id.myaccount_out);
		outBtn.setOnClickListener(this);
	}
	private void initData(){
		// The caller must put a Mine under "mine" in the intent, since both the request below and
		// initView use it without a null check.
		mine = (Mine)getIntent().getSerializableExtra("mine");
		// The price is requested only when isConnect reports a connection; otherwise priceTxt
		// keeps the text set by the layout.
		if(isConnect(this)){
			new NetWorkUtils().getInstance().work(new NetInterface().getInstance()
					.queryBaomingState(mine.getTelphone()), priceCallBack);
		}
	}
	
	private NetWorkCallBack<BaseResult> priceCallBack = new NetWorkCallBack<BaseResult>(){

		@Override
		public void onComplete(String result) {
			String re = JsonUtils.parsePrice(result);
			// The parsed string must be numeric: for example "12.5" becomes 12.5 on mine before it
			// is shown.
			mine.setPrice(Double.parseDouble(re));
			// Putting the updated object back into App lets other readers of "mine" see the new
			// price.
			App.put("mine", mine);
			priceTxt.setText(mine.getPrice()+"");
		}
		
	};
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.myaccount_out:
			SystemUtil su = new SystemUtil(this);
			su.saveRemember(0);
			su.saveUid(-1);
			// Storing null under "mine" in App drops the cached account along with the cleared uid
			// and remember flag.
			App.put("mine", null);
			JPushInterface.setAlias(MyAccountActivity.this, "", new TagAliasCallback() {
				
				@Override
				public void gotResult(int arg0, String arg1, Set<String> arg2) {
					
				}
			});
			finish();
			break;
		}
		
	}
}
