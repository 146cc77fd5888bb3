/*
 * Mutable serializable record of one organization invitation: id, name, avatar address, agreement
 * flag and creation time, each exposed through a getter and a setter.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.organization;

import java.io.Serializable;

/**
 * One organization invitation in the notice list. isAgree is 1 once the invitation was accepted.
 */
public class OrganizationNewBean implements Serializable {

    private int id;
    private String orgName; //机构名称
    private String orgUrl; //机构头像
    private int isAgree; //1 已同意
    private String createTime; //邀请时间,如 "2019-10-15 10:20:30"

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

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    /**
     * Returns 0 when the field was never set, since it is a primitive int.
     */
    public int getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }

    /**
     * Returned as the raw text; nothing here parses it into a date or time value.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
