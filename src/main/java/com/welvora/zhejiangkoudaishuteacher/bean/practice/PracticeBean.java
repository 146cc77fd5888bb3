/*
 * Describes one item with id, class_name, title, page and share URLs, a String create_time and an
 * is_read int.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class PracticeBean implements Serializable {

    public int id;
    public String class_name;
    public String title;
    public String page_url;
    public String share_url;
    public String create_time;
    public int is_read;

}
