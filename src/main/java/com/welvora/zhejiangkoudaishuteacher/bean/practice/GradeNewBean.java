/*
 * Describes one entry with content, a String create_time, user_id with nickname, telephone and
 * icon, role and status ints, and group and school names.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class GradeNewBean implements Serializable {

    public int id;
    public String content;
    public String create_time;
    public int user_id;
    public String nickname;
    public String telephone;
    public String icon;
    public int role;
    public int status;
    public String group_name;
    public String school_name;
}
