/* Stand-in for the game's native library libgame.so: exports Layer's four natives, keeps the game's plain
 * state (coins credited, activated, infinite, a timer in seconds since load) and prints each call. */
#include <jni.h>
#include <stdio.h>
#include <time.h>

static int coins, activated, infinite;
static time_t loaded;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    loaded = time(NULL);
    return JNI_VERSION_1_6;
}

JNIEXPORT jint JNICALL Java_com_fentavik_Layer_cpay(JNIEnv *env, jclass cls, jint coinIdentity) {
    coins++;
    printf("game: cpay(%d), %d credited\n", coinIdentity, coins);
    fflush(stdout);
    return coins;
}

JNIEXPORT void JNICALL Java_com_fentavik_Layer_cactive(JNIEnv *env, jclass cls) {
    activated++;
    printf("game: cactive()\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_fentavik_Layer_cinfinate(JNIEnv *env, jclass cls) {
    infinite++;
    printf("game: cinfinate()\n");
    fflush(stdout);
}

JNIEXPORT jint JNICALL Java_com_fentavik_Layer_cgetTimer(JNIEnv *env, jclass cls) {
    return (jint) (time(NULL) - loaded);
}

/* For tests (com.fentavik.NativeGame): the game's state as text. */
JNIEXPORT jstring JNICALL Java_com_fentavik_NativeGame_state(JNIEnv *env, jclass cls) {
    char text[64];
    snprintf(text, sizeof text, "coins=%d active=%d infinite=%d", coins, activated, infinite);
    return (*env)->NewStringUTF(env, text);
}
