/*
 * Stand-in for the app's native-lib (the real one, loaded by utils/NdkUtils.kt, is not in the
 * tree). getSign signs its input: FNV-1a 64 over the string's UTF-16 units, as 16 hex digits.
 * The server stand-in (standin.server.StandInServer) checks the sign the same way.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>

static int initialized;

JNIEXPORT void JNICALL
Java_com_evdador_timemanager_utils_NdkUtils_00024Companion_nativeInit(JNIEnv *env, jobject self) {
    initialized = 1;
}

/* 1 once nativeInit has run, else 0. */
JNIEXPORT jint JNICALL
Java_com_evdador_timemanager_utils_NdkUtils_checkSignature(JNIEnv *env, jobject self) {
    return initialized;
}

JNIEXPORT jstring JNICALL
Java_com_evdador_timemanager_utils_NdkUtils_getSign(JNIEnv *env, jobject self, jstring input) {
    jsize len = (*env)->GetStringLength(env, input);
    const jchar *chars = (*env)->GetStringChars(env, input, NULL);
    uint64_t hash = 0xcbf29ce484222325ULL;
    for (jsize i = 0; i < len; i++) {
        hash = (hash ^ (chars[i] & 0xff)) * 0x100000001b3ULL;
        hash = (hash ^ (chars[i] >> 8)) * 0x100000001b3ULL;
    }
    (*env)->ReleaseStringChars(env, input, chars);
    char out[17];
    snprintf(out, sizeof out, "%016llx", (unsigned long long) hash);
    return (*env)->NewStringUTF(env, out);
}
