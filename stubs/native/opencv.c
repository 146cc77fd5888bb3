/* Plain stand-in for the app's native paper-grading library "opencv" (loaded by
 * recognitepaper.ui.ReviewResultUI): it holds the one JNI function the screen calls and
 * recognizes nothing. Built by the Maven build with the machine's C compiler. */
#include <jni.h>

/* ReviewResultUI: public native List<PaperResult> setImageBitmap(Bitmap map);
 * no sheet is recognized: an empty list, which the screen shows as an unrecognized page. */
JNIEXPORT jobject JNICALL
Java_com_welvora_zhejiangkoudaishuteacher_recognitepaper_ui_ReviewResultUI_setImageBitmap(
        JNIEnv *env, jobject screen, jobject bitmap)
{
    jclass list = (*env)->FindClass(env, "java/util/ArrayList");
    if (list == NULL) {
        return NULL;
    }
    jmethodID init = (*env)->GetMethodID(env, list, "<init>", "()V");
    if (init == NULL) {
        return NULL;
    }
    return (*env)->NewObject(env, list, init);
}
