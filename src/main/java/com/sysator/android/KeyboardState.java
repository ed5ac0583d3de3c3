package com.sysator.android;

// the state of the soft keyboard asked for last
enum KeyboardState {
	VISIBLE, INVISIBLE, NOT_SET
}
