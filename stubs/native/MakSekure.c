/*
 * Stand-in for the native MakSekure library (not served anywhere). The real library hands the
 * ad service's base URL to LoadMakSekure.MitAdsService(); this one returns the system property
 * "maksekure.base.url" (set it to the ad-service stand-in on this machine, e.g.
 * http://127.0.0.1:8089/), or "" when it is unset.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_bc_gn_app_bass_booster_player_MitUtils_LoadMakSekure_MitAdsService(JNIEnv *env, jobject self) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "maksekure.base.url"), (*env)->NewStringUTF(env, ""));
}
