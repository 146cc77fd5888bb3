/*
 * A smaller class entry than ClassBean: id, name, grade_name, a String type, a selection flag and
 * is_send.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class ClassModel implements Serializable {
    public int id;
    public String name;
    public String grade_name;
    public String type;
    public boolean isSelect;
    public int is_send;
}
