/*
 * Parameter holder for a paper detail page, extending Entity. Name, paper_id and group_id are
 * private and reachable only through accessors. The page and share fields are public, so they can
 * be set directly or, apart from share_url, through setters.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice.params;

import com.welvora.zhejiangkoudaishuteacher.bean.Entity;

public class PraxisDetailParams extends Entity {

    private String name;
    private int paper_id;
    private String group_id;
    /**
     * page_url, page_name and page_type are public yet also have accessors, so a write through
     * either path changes the same field.
     */
    public String page_url;
    public String page_name;
    public int page_type;
    /**
     * share_url has no getter or setter; it is reachable only as a public field.
     */
    public String share_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }


    public String getPage_url() {
        return page_url;
    }

    public int getPage_type() {
        return page_type;
    }

    public void setPage_type(int page_type) {
        this.page_type = page_type;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }
}
