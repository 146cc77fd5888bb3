/*
 * Has setters but no getters, so neither id nor statusName can be read back through this class.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:删除教师认证资料事件,带资料 id 与它的审核状态
 */
public class DelEvent {
    private String id;
    private String statusName;

    public void setId(String id) {
        this.id = id;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
