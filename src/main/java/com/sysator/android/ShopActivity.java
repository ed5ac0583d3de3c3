/*
 * Runs a purchase flow in a WebView with a URL bar, a progress bar, a quit button and a JavaScript
 * bridge named "shop". onCreate builds the view; onStart loads the purchase URL from the intent on
 * first start and reads whether cancelling should ask for confirmation. Every key press except the
 * call key is consumed on the way down, and back and menu are acted on at key up: back walks the
 * page history, then asks to cancel or finishes; menu asks either to install later or to cancel,
 * depending on whether the purchase is completed.
 */
package com.sysator.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cit.citisnav.R;

public class ShopActivity extends Activity {
	public static final boolean DEBUG = false;
    /**
     * Result codes handed back to the caller; kCancelReturnResult is set here when the start-up
     * load fails.
     */
    public static final int kInstallReturnResult = 2;
    public static final int kFinishedReturnResult = 1;
    public static final int kCancelReturnResult = 0;
    public boolean isPurchaseCompleted() { return iPurchaseCompleted; }

    /**
     * The menu key picks its dialog from this flag.
     */
    public boolean iPurchaseCompleted = false;
    
    private WebView webView = null;
    ProgressBar progressBar = null;
    TextView urlBar = null;
    private ImageButton quitButton = null;
    private ShopJsInterface jsInterface = null;
    
    /**
     * When false, back with no history left and the menu key both finish the activity straight
     * away instead of asking.
     */
    private boolean cancelPopupEnabled = true;

    /**
     * Initialize the activity, displays a webview (with the shop inside - the url is passed by intent).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
      	super.onCreate(savedInstanceState);  	
      	setContentView(R.layout.ndriveshop);
      	
      	webView = (WebView) findViewById(R.id.webview);
      	
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setPluginsEnabled(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSavePassword(false);
		// override the user agent
		webView.getSettings().setUserAgentString("Android");
		// don't save form data
		webView.getSettings().setSaveFormData(false);
		
		urlBar = (TextView)findViewById(R.id.urlbar);
		progressBar = (ProgressBar)findViewById(R.id.progress);
		
		// default url shown, replaced in onStart
		String DEFAULT = "https://www.shop.example/secure/mobile";
		urlBar.setText(DEFAULT);
		
		quitButton = (ImageButton) findViewById(R.id.quit);
		
	    quitButton.setOnClickListener(new ShopQuitListener(this));
	    
        jsInterface = new ShopJsInterface(this);
        webView.addJavascriptInterface(jsInterface,"shop");
         		
        webView.setWebChromeClient(new ShopChromeClient(this));
        webView.setWebViewClient(new ShopWebViewClient(this));
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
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
    
    /**
     * Disable backbutton and menubutton handling, handle them all through key up.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// let the call key through
    	if (keyCode == KeyEvent.KEYCODE_CALL) return super.onKeyDown(keyCode, event);
    	
    	// consume all other key down events
        return true;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// Every key other than the call key is reported as handled, including keys this method
    	// ignores.
    	boolean rc = true;
    	// let the call key through
    	if (keyCode == KeyEvent.KEYCODE_CALL) {
    		rc = super.onKeyUp(keyCode, event);
    	} else if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if (webView.canGoBack()) {
    			webView.goBack();
    		} else if (cancelPopupEnabled) {
    			// Asks the same question as the menu path, but uses its own pair of listeners.
    			AlertDialog.Builder builder = new AlertDialog.Builder(this);
    			builder.setMessage(getString(R.string.CancelPurchaseQuestion))
    			.setCancelable(false)
    			.setPositiveButton(
        			getString(R.string.YesButton),
        			new CancelPurchaseYesListener(this)
        		)
        		.setNegativeButton(
        			getString(R.string.NoButton),
        			new CancelPurchaseNoListener(this)
        		);
    			AlertDialog alert = builder.create();
    			alert.show();
    		} else {
    			finish();
    		}
    	} else if (keyCode == KeyEvent.KEYCODE_MENU) {
        	if (cancelPopupEnabled) {
        		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        	// A completed purchase turns the menu question into whether to install later;
	        	// otherwise it asks whether to cancel the purchase.
	        	if (isPurchaseCompleted()) {
	        		builder.setMessage(getString(R.string.InstallLaterQuestion))
	                .setCancelable(false)
	                .setPositiveButton(
	                		getString(R.string.YesButton),
	                		new InstallLaterYesListener(this)
	                )
	                .setNegativeButton(
	                		getString(R.string.NoButton),
	                		new InstallLaterNoListener(this)
	                );
	        	} else {
	        		builder.setMessage(getString(R.string.CancelPurchaseQuestion))
				       .setCancelable(false)
				       .setPositiveButton(
				    		   getString(R.string.YesButton),
				    		   new CancelPurchaseMenuYesListener(this)
				       )
				       .setNegativeButton(
				    		   getString(R.string.NoButton),
				    		   new CancelPurchaseMenuNoListener(this)
				       );
	        	}
	        	AlertDialog alert = builder.create();
	        	alert.show();
        	} else {
        		finish();
        	}
    	}
    	return rc;
    }
    
    /**
     * Load the url passed by calling intent on first start.
     */
    @Override
    protected void onStart() {
    	super.onStart();
    	
    	try {
    		// Loads only when nothing is loaded yet, so the flow isn't restarted when the user
    		// returns to the activity.
    		if (webView.getUrl() == null) {
                String url = getIntent().getExtras().getString("com.sysator.android.BuyUrl");
                webView.loadUrl(url);
                urlBar.setText(url);
                
                String s = getIntent().getExtras().getString("com.sysator.android.UseCancelPopup");
                if (s != null) {
                	// Only the text false, in any case, disables the popup: "FALSE" gives false,
                	// "no" or "0" gives true, and a missing extra also gives true.
                	cancelPopupEnabled = 0 != s.compareToIgnoreCase("false");
                } else {
                	cancelPopupEnabled = true;
                }
    		}
    	} catch (Exception e) {
            // end activity immediately
    		setResult(kCancelReturnResult);
            // A missing extras bundle makes getExtras() return null, and the exception lands here,
            // so the caller gets kCancelReturnResult (0).
            finish();
    	}
    }
}
