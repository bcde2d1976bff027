/*
 * Shows the feedback web page for the current user in a WebView with JavaScript enabled, passing
 * the uid from the intent's Mine as a query parameter. The back key steps through the WebView's
 * history, and the screen closes once no history is left. HelloWebViewClient keeps followed links
 * inside the same WebView.
 */
package com.landavik.jdriver.view.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.network.NetInterface;

public class FeedBackCenterActivity extends BaseActivity {

	private WebView webview;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbackcenter);
       
        getTitleBar().setTitle("反馈中心");
        Mine mine = (Mine) getIntent().getSerializableExtra("mine");
        webview=(WebView) findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();  
        settings.setJavaScriptEnabled(true); 
        // Sent as 0 when no Mine was passed in.
        int uid = 0;
        if(mine != null){
        	uid = mine.getUid();
        }
        webview.loadUrl(NetInterface.IP + "User_FanKui/%E6%89%8B%E6%9C%BA%E7%AB%AF/Mobile_Fankui.aspx?uid="+uid);
        webview.setWebViewClient(new HelloWebViewClient());  
		}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // When there is no history, finish() is called and false is returned; other keys also
	    // return false and get no handling here.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {  
	    	webview.goBack();   //goBack()表示返回WebView的上一页面  
	        return true;  
	    }else if ((keyCode == KeyEvent.KEYCODE_BACK) && !webview.canGoBack()){
	    	finish();
	    }
	    return false;  
	}
	
	private class HelloWebViewClient extends WebViewClient {   
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
            // 网页跳转时由应用接管，在当前WebView中加载新地址
        	view.loadUrl(url);
            return true;  
        }  

    }  
}
