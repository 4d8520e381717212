#include <jni.h>

/* MainActivity.stringFromJNI: a plain placeholder, like _SALT_PLACEHOLDER in MainActivity. */
JNIEXPORT jstring JNICALL
Java_com_jalrovik_hannomdict_MainActivity_stringFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "_NATIVE_PLACEHOLDER");
}
