/*
 * Serializable entry with title, int id, type, page and limit, page and share URLs, and a
 * group_list of PraxisGroupBean items.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import java.io.Serializable;
import java.util.List;

public class PraxisBean implements Serializable {

    /**
     * id :
     *
     * title : 二元一次方程错题讲解
     *
     */

    public List<PraxisGroupBean>group_list;
    public String page_url;

    public String share_url;
    public String title;
    public int id;
    public int type;
    public int page;
    public int limit;
}
