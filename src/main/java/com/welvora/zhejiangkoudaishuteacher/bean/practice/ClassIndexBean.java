/*
 * Groups a school id and name with the ClassModel entries listed under it.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;
import java.util.List;

public class ClassIndexBean implements Serializable {
    public int school_id;
    public String school_name;
    public List<ClassModel> school_group_list;
}
