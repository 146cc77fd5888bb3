package com.welvora.zhejiangkoudaishuteacher.ui.listener;

/**
 * 回复接口
 */
public interface CommentListener {
    /**
     * 回复成功
     */
    void onCommentSuccess(Object comment);

    /**
     * 完成--用于关闭弹窗
     */
    void onComplete();
}
