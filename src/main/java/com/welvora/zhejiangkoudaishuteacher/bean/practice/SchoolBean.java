/*
 * Groups schools under one type label together with a list of SchoolModel entries. In the sample,
 * each SchoolModel repeats its group's type, and address can be null.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;
import java.util.List;

public class SchoolBean implements Serializable {


    /**
     * type : 北京
     * list : [{"id":121455,"name":"中国台湾","province":0,"city":1,"type":"北京","address":null,"country":0,"create_time":1571128234,"update_time":1571128234},{"id":121894,"name":"北京石油管理干部学院","province":0,"city":1,"type":"北京","address":null,"country":0,"create_time":1571128234,"update_time":1571128234}]
     */


    public String type;
    public List<SchoolModel> list;

}
