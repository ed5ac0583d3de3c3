package com.sysator.android;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

// handles hiding/showing the soft keyboard and notifies the native layer

public class OSKeyboard {
	public static OSKeyboard sharedInstance = null;
	
	static Object lock = new Object();
	private InputMethodManager inputMethodManager = null;
	private OSInputBox inputBox = null;
	private int width = 0, height = 0;
	boolean editorShown = false;
	KeyboardState state = KeyboardState.VISIBLE;
	
	// native methods, notify the native layer
	// the keyboard was hidden
	public static native boolean	nativeOnKeyboardHidden();
	// the keyboard was hidden by the editor
	public static native boolean	nativeOnKeyboardHiddenByEditor();
	// the keyboard was hidden because of onPause()
	public static native boolean	nativeOnKeyboardHiddenByOnPause();
	// the keyboard was hidden because of a touch
	public static native boolean	nativeOnKeyboardHiddenByTouch();
	// the keyboard was shown
	public static native boolean	nativeOnKeyboardShown();
	// the keyboard was shown by the editor
	public static native boolean	nativeOnKeyboardShownByEditor();
	
	// keep the InputMethodManager so we can show and hide the soft keyboard
	OSKeyboard(InputMethodManager imm, OSInputBox ib) {
		this.inputMethodManager = imm;
		this.inputBox = ib;
	}
	
	// ask for the keyboard to be hidden
	// if hideOSInput is true, the input box is locked first
	private static boolean hideKeyboard(boolean hideOSInput) {
		boolean rc = true;
		
		if ((sharedInstance == null) || (sharedInstance.inputMethodManager == null)) {
			DebugLog.trace();
			rc = false;
		} else {
			
			// if the keyboard is not visible and there isn't a pending show command, don't do anything
			boolean needToHide = true;
			synchronized (lock) {
				if (!sharedInstance.editorShown && (sharedInstance.state != KeyboardState.VISIBLE)) {
					needToHide = false;
				}
				sharedInstance.editorShown = false;
				sharedInstance.state = KeyboardState.INVISIBLE;
			}
			
			// hide the keyboard
			if (needToHide) {
				if (hideOSInput) OSInputBox.lockInput();
				sharedInstance.inputMethodManager.hideSoftInputFromWindow(OSInputBox.getView().getWindowToken(), 0);
				
				// the native layer needs to be notified
				nativeOnKeyboardHidden();
				
				DebugLog.trace();	
			} else {
				DebugLog.trace();
				rc = false;
			}
		}
		
		return rc;
	}

	// show the soft keyboard
	public static boolean show() {
		boolean rc = true;
		
		if ((sharedInstance == null) || (sharedInstance.inputBox == null) || (sharedInstance.inputMethodManager == null)) {
			DebugLog.trace();
			rc = false;
		} else {
			
			// store current status
			boolean needToShow = false;
			synchronized (lock) {
				sharedInstance.state = KeyboardState.VISIBLE;
				needToShow = !sharedInstance.editorShown;
			}
			
			if (!needToShow) {
				DebugLog.trace();
			} else {
				DebugLog.trace();
				
				// show the system soft keyboard
				sharedInstance.inputMethodManager.showSoftInput(
						OSInputBox.getView(), 
						0,
						new ResultReceiver(null){
							@Override
							protected void onReceiveResult(int resultCode, Bundle resultData) {
								
								final boolean shown = (resultCode == InputMethodManager.RESULT_SHOWN) ||
									(resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN);
								if (shown)	{
									
									synchronized (lock) {
										sharedInstance.editorShown = true;
									}					
									DebugLog.trace();
								
								} else {
									DebugLog.trace();
								}

								// if hide was requested, but our show was still pending, now is the time to hide
								boolean doHide = true;
								synchronized (lock) {
									if (sharedInstance.state == KeyboardState.INVISIBLE) { 
										doHide = true;
									} else {
										doHide = false;
									}
									sharedInstance.state = KeyboardState.NOT_SET;
								}
								
								// hide the keyboard
								if (!doHide) {
									// notify the native layer that the keyboard is shown
									if (shown) nativeOnKeyboardShown();				
								} else {
									// a hide request may arrive before our show request was handled
									DebugLog.trace();
									hide(true);
								}
							}
						});
				
				DebugLog.trace();	
			}
		}
		
		return rc;
	}
	
	// return whether an instance is set
	public static boolean isValid() {
		return sharedInstance != null;
	}

	// hide the soft keyboard, always returns true
	public static boolean hide(boolean hideOSInput) {
		hideKeyboard(hideOSInput);
		return true;
	}
	
	public static void onKeyboardHiddenByEditor() {
		if (!isValid()) return;
		
		boolean doCall = false;
		synchronized (lock) {
			if (sharedInstance.editorShown) doCall = true;
			sharedInstance.editorShown = false;
		}
		
		// the native layer needs to be notified when the keyboard was hidden by the editor
		if (doCall) {
			nativeOnKeyboardHiddenByEditor();				
		}
	}
	
	public static void onKeyboardShownByEditor() {
		if (!isValid()) return;
		
		boolean doCall = false;
		synchronized (lock) {
			if (!sharedInstance.editorShown) doCall = true;
			sharedInstance.editorShown = true;
		}
		
		// the native layer needs to be notified when the keyboard was shown by the editor
		if (doCall) {
			nativeOnKeyboardShownByEditor();				
		}
	}
	
	// because of the onPause being received, the keyboard needs to be hidden and the native layer notified
	public static void onPauseHide() {
		if (hideKeyboard(false)) {
			nativeOnKeyboardHiddenByOnPause();
		}
	}
	
	// because of a touch event, the keyboard needs to be hidden and the native layer notified
	public static void onTouchHideKeyboard() {
		if (hideKeyboard(true)) {
			nativeOnKeyboardHiddenByTouch();
		}
	}
	
	// return the height of the keyboard
	public static int getHeight() {
		return (sharedInstance != null) ? sharedInstance.height : 0;
	}
	
	// return the width of the keyboard
	public static int getWidth() {
		return (sharedInstance != null) ? sharedInstance.width : 0;
	}
}
