/*
 * Holds one lesson as a tree-list item: its id, title, type, paging values (limit, page), a page
 * URL and its praxis groups, and is Serializable so it can be passed whole.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.base.BaseItemData;

import java.io.Serializable;
import java.util.List;

public class LessonBean extends BaseItemData implements Serializable {
    public List<PraxisGroupBean> group_list;
    public int id;
    public int limit;
    public int page;
    public String page_url;
    public String title;
    public int type;
}
