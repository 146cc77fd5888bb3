/*
 * Holds one teacher record: it has the fields StudentBean has plus name and class_name, and the
 * sample shows nickname may be empty.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class TeacherBean implements Serializable {


    /**
     * id : 6373
     * user_id : 67
     * name : 教
     * class_name : 一年级
     * nickname :
     * type : 0
     */

    public int id;
    public int user_id;
    public String name;
    public String class_name;
    public String telephone;
    public String icon;
    public String nickname;
    public int type;

}
