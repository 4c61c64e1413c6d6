/* Stand-in for the native part of the renderer library (libopengles_lib.so): the JNI side of
 * library.opengles.NativeInit. Nothing to set up, so each call does nothing; the Java stand-in
 * draws. */
#include <jni.h>

JNIEXPORT void JNICALL Java_library_opengles_NativeInit_nativeInit(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL Java_library_opengles_NativeInit_nativeResize(JNIEnv *env, jclass cls,
		jint width, jint height) {}

JNIEXPORT void JNICALL Java_library_opengles_NativeInit_nativeBeginRender(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL Java_library_opengles_NativeInit_nativeEndRender(JNIEnv *env, jclass cls) {}
