/*
 * native-lib: MainActivity loads it and calls its native start(). The sources say nothing of what
 * start() does, so this is the smallest library that exports it, and it does nothing.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_ey_eyinteractpayroll_MainActivity_start(JNIEnv *env, jobject thiz) {
    (void) env;
    (void) thiz;
}
