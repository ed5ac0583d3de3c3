/*
 * Hosts a server-driven web page with a quit button, an exit prompt and a JavaScript bridge.
 * onCreate sets up the WebView and its clients; onStart loads the URL from the intent only when
 * the WebView has none yet, and ends the activity with an error result if that fails. The back key
 * is always consumed: it walks the page history and, once none is left, asks whether to exit.
 */
package com.sysator.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.cit.citisnav.R;

public class ServerInteractionWebViewActivity extends Activity {
    final Activity activity = this;
    
    private ImageButton quitButton = null;
    private WebView webView = null;
    private ServerInteractionJsInterface jsInterface = null;

    public static final int kErrorReturnResult = -1;
    public static final int kReloadReturnResult = 1;
    
    final void showExitDialog() {
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setTitle(R.string.CancelButton);
        ad.setMessage(R.string.ExitApplication);
        // Yes and No are handled by the listener objects, each of which receives this activity.
        ad.setPositiveButton(R.string.YesButton, new ExitDialogYesListener(this));
        ad.setNegativeButton(R.string.NoButton, new ExitDialogNoListener(this));
        ad.show();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
      	super.onCreate(savedInstanceState);  	
      	// Must be requested before setContentView below.
      	getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.basic_webview);
        webView = ((WebView) findViewById(R.id.webview));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginsEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
     	webView.getSettings().setSavePassword(false);
     	
     	webView.setWebChromeClient(new ServerInteractionChromeClient(this));
   		webView.setWebViewClient(new ServerInteractionWebViewClient(this));
   		
        jsInterface = new ServerInteractionJsInterface(this);
        // Pages can call the bridge object under the JavaScript name "serverinteraction".
        webView.addJavascriptInterface(jsInterface,"serverinteraction");
   		
        quitButton = ((ImageButton) findViewById(R.id.quit));
        quitButton.setOnClickListener(new ServerInteractionQuitListener(this));
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	   webView.saveState(outState);
    }
    	
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	    if (savedInstanceState != null) {
    	   		webView.restoreState(savedInstanceState);
    	   	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((webView != null) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
            	webView.goBack();
            } else {
            	showExitDialog();
            }  
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
    @Override
    public Object onRetainNonConfigurationInstance() {
    	 return webView;
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	
    	try {
    		// A null URL means nothing has been loaded yet, so returning to the activity doesn't
    		// reload the page. If the intent has no extras, getExtras() returns null, the call
    		// throws, and the catch sets kErrorReturnResult (-1) before finishing.
    		if (webView.getUrl() == null) {
                webView.loadUrl(getIntent().getExtras().getString("ServerInteractionWebViewActivityUrl"));
    		}
    	} catch (Exception e) {
            // end activity immediately
            setResult(kErrorReturnResult);
            finish();
    	}
    }
}
