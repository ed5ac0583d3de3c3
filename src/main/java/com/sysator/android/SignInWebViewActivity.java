/*
 * Shows a sign-in page whose first load is started by a background task carrying a JSON request
 * that describes the device, the app and the user's accounts. onCreate sets up a header with a
 * close button and a title in a bundled font, configures the WebView, then hands the URL and the
 * buildRequestData string to a SignInTask kept in loadTask. The request text is built by string
 * concatenation from build properties, package info and intent extras. The back key is swallowed
 * while the WebView exists, so the page is left through the close button.
 */
package com.sysator.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.cit.citisnav.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class SignInWebViewActivity extends Activity {
    final Activity activity = this;
    
    private TableLayout headerLayout = null;
    WebView webView = null;
    private ImageButton backButton = null;
    TextView titleView = null;
    ProgressBar	progressBar = null;
    
    private String buildRequestData() {
    	Set<String> emails = new HashSet<String>();
    	
		// AccountManager exists only from ECLAIR on; it is reached through reflection so this
		// class still loads on older levels.
		if (ModelInfo.getSDKVersion() >= android.os.Build.VERSION_CODES.ECLAIR) {
			// Any failure while reading accounts is swallowed, keeping whatever names were added
			// before it.
			try {
				Class<?> amClass = Class.forName("android.accounts.AccountManager");
				Method get = amClass.getDeclaredMethod("get", Context.class);
				Object am = get.invoke(null, this);
				Method getAccounts = amClass.getMethod("getAccounts");
				Object[] accounts = (Object[])(getAccounts.invoke(am));
				// Only names whose type equals the first type ignoring case, or contains the
				// second, are kept, each wrapped in quotes; the set drops duplicate names and has
				// no fixed order.
				for ( Object account : accounts ) {
	            	String nameField = (String)(account.getClass().getField("name").get(account));
	            	String typeField = (String)(account.getClass().getField("type").get(account));
	            	
	            	if (nameField != null && typeField != null) {
		            	if (typeField.equalsIgnoreCase("com.google") || typeField.contains("com.facebook")) {
		            		emails.add("\"" + nameField + "\"");
		            	}
	            	}
	            }
			} catch (Exception e) {
				
			}
		}
		
		String osVersion = android.os.Build.VERSION.RELEASE;
		String deviceId = Application.getInstance().getAndroidId();
		String model = android.os.Build.MODEL;
		String manufacturer = android.os.Build.BRAND;
		String appUid = getPackageName();
		
		String appVersion = Application.getPackageInfo().versionName;
		
		CharSequence fullAppName = Application.getPackageInfo().applicationInfo.nonLocalizedLabel;
		// buildRequestData is only called from onCreate after the extras were found to be
		// non-null. A missing locale or session id is concatenated as the text null.
		String locale = getIntent().getExtras().getString("SignInWebViewActivityLocale");
		
		String sessionId = getIntent().getExtras().getString("SignInWebViewActivitySessionId");
		
		// emails.toString() prints the set as a bracketed, comma-separated list; with quoted names
		// this forms a JSON array, and an empty set gives [].
		String requestString = " {" +
			" \"device\": {" + 
				" \"os\": {" +
					" \"version\": \"" + osVersion + "\"," +
					" \"name\": \"Android\"" + 
				" }," + 
				" \"identifier\": \"" + deviceId + "\"," + 
				" \"hardware\": {" +
					" \"model\": \"" + model + "\"," +
					" \"manufacturer\": \"" + manufacturer + "\"" +
				" }" +
			" }," +
			" \"application\": {" +
				" \"uid\": \"" + appUid + "\"," +
				" \"version\": \"" + appVersion + "\"," +
				" \"appname\": \"" + fullAppName + "\"," +
				" \"locale\": \"" + locale + "\"" +
			" }," +
			" \"emails\": " + emails.toString() + "," + 
			"\"session_id\": \""+sessionId+"\" " +
		"} ";
		
    	return requestString;
    }
    
    // ask whether the sign in should be skipped
    void showSkipDialog() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    	builder.setMessage(R.string.SkipProcess);
    	builder.setPositiveButton(R.string.YesButton, new SkipDialogYesListener(this));
    	builder.setNegativeButton(R.string.NoButton, new SkipDialogNoListener(this));
    	builder.show();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
	  	super.onCreate(savedInstanceState);  	

	    // Passing 0 turns off the window's animations.
	    getWindow().setWindowAnimations(0);
	  	
	  	// Must come before setContentView.
	  	getWindow().requestFeature(Window.FEATURE_PROGRESS);

        setContentView(R.layout.partial_webview);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	progressBar =(ProgressBar) findViewById(R.id.webViewProgressBar);
        	// Forces the progress bar to a height of 10 pixels across the full width.
        	LayoutParams params = new TableLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, 10);
        	progressBar.setLayoutParams(params);
            
            // Non-numeric text is swallowed by the catch, and only a positive value resizes the
            // header row: "60" makes it 60 pixels high.
            String headerHeight = extras.getString("SignInWebViewActivityHeaderHeight");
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
            titleView.setText(this.getString(R.string.YourAccount));
            if (titleView != null) {
            	titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29.f);
            	
            	// is the SDK above the 4 level? - check if we can change the font
            	if (ModelInfo.getSDKVersion() >= android.os.Build.VERSION_CODES.DONUT) {
                	// we want this font
            		String dejaVuString = Application.getInstance().getDataPath() + "/fonts/DejaVuSansCondensedb.ttf";
            		// When the font file isn't present under the data path, the title keeps its
            		// default typeface.
            		File f = new File(dejaVuString);
            		// only if the font file exists
            		if (f.exists()) {
                		try {
                			// Typeface.createFromFile is called through reflection; each of the
                			// listed reflection failures is swallowed and the title keeps its
                			// default font.
                			Class<?> tfClass = Class.forName("android.graphics.Typeface");
                			Method createFromFile = tfClass.getDeclaredMethod("createFromFile", String.class);
            				Object tf = createFromFile.invoke(null, dejaVuString);
            				if (tf != null && tf instanceof Typeface) {
            					Typeface dejaVu = (Typeface)tf;
	                			titleView.setTypeface(dejaVu);
            				}
            			} catch (java.lang.ClassNotFoundException e) {
            			} catch (java.lang.NoSuchMethodException e) {
            			} catch (java.lang.IllegalAccessException e) {
            			} catch (java.lang.reflect.InvocationTargetException e) {
            			}
            		}
            	}
            }
            titleView.setSelected(true);
            
            webView = ((WebView) findViewById(R.id.webview));
            webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setPluginsEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setSupportZoom(true);
         	webView.getSettings().setSavePassword(false);

			backButton = ((ImageButton) findViewById(R.id.backButton));
			backButton.setImageResource(R.drawable.cross_button);
			backButton.setOnClickListener(new SignInCloseListener(this));
			
         	((ImageButton) findViewById(R.id.mapButton)).setVisibility(View.INVISIBLE);

			webView.setWebViewClient(new SignInWebViewClient(this));
            
			webView.setWebChromeClient(new SignInChromeClient(this));
			
			String url = extras.getString("SignInWebViewActivityUrl");
			// The request data is built here, after the extras check, and passed together with the
			// URL as the task's two arguments.
			loadTask = new SignInTask(this, (byte) 0);
			loadTask.execute(url,buildRequestData());
        }
    }
	
	SignInTask loadTask = null;
	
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
        // Back returns false without reaching the base class, so the default back handling there
        // doesn't run while the page is shown.
        if ((webView != null) && keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public Object onRetainNonConfigurationInstance() {
    	// Returns the WebView as the object retained across a configuration change.
    	return webView;
    }
}
