/*
 * Declares an empty listener interface with no callbacks to implement.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.listener;

public interface VideoUploadListener {
}
