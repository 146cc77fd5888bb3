/*
 * Pairs an account id and username, both fixed at construction and exposed only through getters;
 * nulls are accepted unchecked.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:选择提现账户事件,带账户 id 与账号
 */
public class PayEvent {
    private String id;
    private String username;

    public PayEvent(String id, String username) {
        this.id = id;
        this.username = username;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
