/* Stand-in for libhellocpp, the cocos2d-x engine and the game's C++ (not rebuilt): each native that
   PayService declares reports the call that it got through android.util.Log, tag "hellocpp". */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "hellocpp"), (*env)->NewStringUTF(env, text));
}

#define NATIVE(name, ...) JNIEXPORT void JNICALL Java_com_elvario_taijiman_service_PayService_##name(JNIEnv *env, jclass c, ##__VA_ARGS__)
#define PLAIN(name) NATIVE(name) { say(env, #name); }
#define WITH_ID(name) NATIVE(name, jint id) { char t[32]; snprintf(t, sizeof t, #name " %d", id); say(env, t); }

WITH_ID(GetPay)
WITH_ID(CanclePay)
PLAIN(ShareOK)
PLAIN(ShareCancle)
PLAIN(ShareTencentAuth)
PLAIN(sendSuccess)
PLAIN(sendFail)
PLAIN(pauseSound)
PLAIN(resumeSound)

NATIVE(setSound, jboolean isEffect, jboolean isMusic) {
    char t[32];
    snprintf(t, sizeof t, "setSound %s %s", isEffect ? "true" : "false", isMusic ? "true" : "false");
    say(env, t);
}
