/*
 * Holds a question id together with its detail and explain URLs and a source string.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.question;

public class JsBean {
    public String detail_url;
    public String explain_url;
    public int questionId;
    public String source;
}
