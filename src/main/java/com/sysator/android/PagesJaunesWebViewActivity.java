/*
 * Shows a web page under a header bar with a title, back and map buttons and a progress bar, all
 * set up from intent extras. onCreate reads the header height, the title font path and the target
 * URL from the extras, wires the WebView to its view and chrome clients, then loads the URL. When
 * the intent carries no extras nothing is set up and webView stays null, which is why the state
 * and key handlers test it first. The page history is saved and restored with the instance state,
 * and the back key walks that history before leaving.
 */
package com.sysator.android;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.cit.citisnav.R;

public class PagesJaunesWebViewActivity extends Activity {
	final Activity activity = this;
	private TableLayout headerLayout = null;
	private WebView webView = null;
	private ImageButton backButton = null;
	private ImageButton mapButton = null;
	private TextView titleView = null;
	ProgressBar	progressBar = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	  	super.onCreate(savedInstanceState);  	
	  	
	  	// The progress feature has to be requested before setContentView; Android rejects feature
	  	// requests once the content is set.
	  	getWindow().requestFeature(Window.FEATURE_PROGRESS);

        setContentView(R.layout.partial_webview);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	progressBar =(ProgressBar) findViewById(R.id.webViewProgressBar);
            
            // The height arrives as a string: text that isn't a number is swallowed by the catch,
            // and zero or less keeps the layout's own height, so "48" gives a 48-pixel header row
            // that fills the width.
            String headerHeight = extras.getString("PagesJaunesWebViewActivityHeaderHeight");
            if (headerHeight != null) {
            	try {
            		final int height = Integer.parseInt(headerHeight);
            		if (height > 0) {
            			headerLayout = (TableLayout) findViewById(R.id.tableLayout);
            			headerLayout.setLayoutParams(new TableLayout.LayoutParams(
                                    LayoutParams.FILL_PARENT, height));
            		}
            	} catch (NumberFormatException e) {}
            }
            
            titleView = ((TextView) findViewById(R.id.textView));
            titleView.setText("PagesJaunes");

            // The 29sp text size is applied whenever a font path is given, while the typeface
            // itself is only loaded from the file on SDK level DONUT and above.
            String fontName = extras.getString("PagesJaunesWebViewActivityFontPath");           
            if ((fontName != null) && (titleView != null)) {
            	if (ModelInfo.getSDKVersion() >= Build.VERSION_CODES.DONUT) {
            		Typeface tf = Typeface.createFromFile(fontName);
            		if (tf != null) {
            			titleView.setTypeface(tf);
            		}
            	}
            	titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29.f);
            }
            
            webView = ((WebView) findViewById(R.id.webview));
            webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setPluginsEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setSupportZoom(true);
         	webView.getSettings().setSavePassword(false);
         	// Geolocation settings exist only from ECLAIR on, which matches the chrome client
         	// choice below.
         	if (ModelInfo.getSDKVersion() >= Build.VERSION_CODES.ECLAIR) {
         		webView.getSettings().setGeolocationEnabled(true);
         	}

			backButton = ((ImageButton) findViewById(R.id.backButton));
			backButton.setOnClickListener(new BackClickListener(this));
			
         	mapButton = ((ImageButton) findViewById(R.id.mapButton));
         	mapButton.setOnClickListener(new MapClickListener(this));

			webView.setWebViewClient(new PagesJaunesWebViewClient(this));
			// geolocation prompts are only available from SDK level 5
			if (ModelInfo.getSDKVersion() >= Build.VERSION_CODES.ECLAIR) {
				webView.setWebChromeClient(new PagesJaunesChromeClient(this));
			} else {
            	webView.setWebChromeClient(new PagesJaunesLegacyChromeClient(this));
			}
            webView.loadUrl(extras.getString("PagesJaunesWebViewActivityUrl"));
        }
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	   if (webView != null) webView.saveState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    if ((savedInstanceState != null) && (webView != null)) {
	   		webView.restoreState(savedInstanceState);
	   	}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history; once there is none left, the base class handles the
        // key.
        if ((webView != null) && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public Object onRetainNonConfigurationInstance() {
        // Returns the WebView as the object retained across a configuration change.
        return webView;
    }
}
