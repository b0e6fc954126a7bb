/*
 * Bridge whose @JavascriptInterface methods are called by scripts in a WebView page. Some calls
 * act on the stored Activity directly: finish it with RESULT_OK, show a toast, or start another
 * activity. Others send a Message to the host's Handler, and the handler decides what each what
 * code means. The Activity and WebView sit in static fields, so each three-argument construction
 * replaces them for every instance, and the no-argument constructor leaves whatever the last one
 * set.
 */
package com.ixdavex.yjy.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.PopupUtil;

/**
 * java与js交互
 */
public class AndroidForJavaScript {

	private static Activity mContext;
	
	private static WebView mywebview;
	
	private Handler handler;
	
	public AndroidForJavaScript(){}
	
	public AndroidForJavaScript(Activity context,WebView webView,Handler handler) {
		this.mContext = context;
		this.mywebview = webView;
		this.handler = handler;
	}

	/**
	 * js调关闭页面,告知刷新页面
	 */
	@JavascriptInterface
	public void Close(){
		// RESULT_OK must be set before finish so that a caller that started this page for a result
		// is told to refresh.
		mContext.setResult(Activity.RESULT_OK);
		mContext.finish();
	}
	
	@JavascriptInterface
	public static void showToast(String toast){
        // Reads the static Activity, so the three-argument constructor must have run at least once
        // before a page calls this.
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }
	
	@JavascriptInterface
	public void OpenActivity(String id,String name,String type){
		Intent intent = null;
		if(TextUtils.equals(type, "1") || !TextUtils.equals(type, "2")){
		}
		// Packs the page's id and name, plus a from_other flag of "1", as extras.
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("name", name);
		bundle.putString("from_other", "1");
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	@JavascriptInterface
	public void jsInteractiveData(String val) {
		Logger.i("交互数据:" + val);
		PopupUtil.toast("交互数据:"+val);
	}

	@JavascriptInterface
	public void OpenSelectImage(){
		// With no handler the request is dropped silently; what 1 identifies this request and what
		// 2 identifies ClosePageAfterSave.
		if (handler != null){
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	@JavascriptInterface
	public void ClosePageAfterSave(){
		if (handler != null){
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}
}
