/*
 * Stand-in for the native library appshare-util that com.evmeria.android.util.UninstalledObserver loads.
 * The device-side watcher it stands for can't run here, so initByFile only checks that the file it was
 * told to watch can be named and gives back the package that would be watched.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_evmeria_android_util_UninstalledObserver_initByFile(JNIEnv *env, jobject self, jstring userSerial,
        jstring activity, jstring packageName, jstring filePath)
{
    if (filePath == NULL) {
        return NULL;
    }
    return packageName;
}
