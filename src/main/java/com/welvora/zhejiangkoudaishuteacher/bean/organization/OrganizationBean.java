/*
 * A serializable holder for an organization's numeric id, name and avatar image, with plain
 * getters and setters.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.organization;

import java.io.Serializable;

/**
 * One linked organization in the association list.
 */
public class OrganizationBean implements Serializable {

    /**
     * Primitive int, so it reads 0 rather than null when never set.
     */
    private int id;
    private String orgName; //机构名称
    private String image; //机构头像

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
