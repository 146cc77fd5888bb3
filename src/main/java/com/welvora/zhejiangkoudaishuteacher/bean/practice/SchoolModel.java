package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class SchoolModel implements Serializable {

    /**
     * id : 121455
     * name : 中国台湾
     * province : 0
     * city : 1
     * type : 北京
     * address : null
     * country : 0
     * create_time : 1571128234
     * update_time : 1571128234
     */


    public int id;
    public String name;
    public int province;
    public int city;
    public String type;
    /**
     * address can arrive as null, as in the example.
     */
    public String address;
    public int country;
    /**
     * Times are held as int, e.g. 1571128234, which fits below 2147483647.
     */
    public int create_time;
    public int update_time;

}
