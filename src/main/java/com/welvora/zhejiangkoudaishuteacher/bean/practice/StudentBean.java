/*
 * Plain holder for a student record with id, user_id, telephone, icon, nickname and type; the
 * sample shows nickname can arrive empty.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class StudentBean implements Serializable {


    /**
     * id : 69
     * user_id : 12
     * nickname :
     * type : 0
     */

    public int id;
    public int user_id;
    public String telephone;
    public String icon;
    public String nickname;
    public int type;

}
