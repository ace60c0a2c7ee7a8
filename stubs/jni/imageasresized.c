/*
 * Stand-in for the native library that Titanium's module build generates for its V8 runtime:
 * nativeBootstrap registers the module's bindings with the Rhino runtime that is here.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_cyredex_imageResized_ImageasresizedBootstrap_nativeBootstrap(JNIEnv *env, jobject bootstrap)
{
	jclass bindings = (*env)->FindClass(env, "com/cyredex/imageResized/m_imageresizedGeneratedBindings");
	if (bindings == NULL) {
		return;
	}
	jmethodID init = (*env)->GetStaticMethodID(env, bindings, "init", "()V");
	if (init == NULL) {
		return;
	}
	(*env)->CallStaticVoidMethod(env, bindings, init);
}
