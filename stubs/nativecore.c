/* Stand-in for the app's native core, which is not here: each native method of the Java layer
   prints its name and arguments on one line to Java's System.out and returns true. */
#include <jni.h>
#include <stdio.h>

static jboolean say(JNIEnv *env, const char *line) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
	return JNI_TRUE;
}

#define KEYBOARD(name) \
	JNIEXPORT jboolean JNICALL Java_com_sysator_android_OSKeyboard_##name(JNIEnv *env, jclass cls) { \
		return say(env, #name "()"); \
	}

KEYBOARD(nativeOnKeyboardHidden)
KEYBOARD(nativeOnKeyboardHiddenByEditor)
KEYBOARD(nativeOnKeyboardHiddenByOnPause)
KEYBOARD(nativeOnKeyboardHiddenByTouch)
KEYBOARD(nativeOnKeyboardShown)
KEYBOARD(nativeOnKeyboardShownByEditor)

JNIEXPORT void JNICALL Java_com_sysator_android_SensorsReceiver_onCompassSensorValuesChanged(
		JNIEnv *env, jclass cls, jfloat heading, jint calibrationState) {
	char line[80];
	snprintf(line, sizeof line, "onCompassSensorValuesChanged(%.1f, %d)", heading, calibrationState);
	say(env, line);
}
