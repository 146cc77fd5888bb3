/*
 * Holds url, cover, description, title and paperId as plain public fields with no logic.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class ShareBean implements Serializable {

    public String url;
    public String cover;
    public String description;
    public int paperId;
    public String title;

}
