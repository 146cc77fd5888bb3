/*
 * Describes one sort or filter option: a label, a type that can take one of the six SORT_
 * constants 0 to 5, a content value and an optional id. The three-argument constructor leaves id
 * null, so code reading id must allow for that.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

public class Sortbean{

    public static final int SORT_DEFAULT = 0;//默认排序
    public static final int SORT_TYPE = 1;//题目类型
    public static final int SORT_NANDU = 2;//难度
    public static final int SORT_SORT = 3;//排序
    public static final int SORT_VIDEO_TYPE = 4;//视频类型
    public static final int SORT_VIDEO_STATUS = 5;//视频状态

    public String name;
    public  int type;
    public int content;//默认排序传0,数字排序就传对应的数字类型，字符串类型就传code
    public String id;//arraylist中对应的position

    public Sortbean(String name, int type,int content) {
        this.name = name;
        this.type = type;
        this.content=content;
    }
    public Sortbean(String name, int type,int content,String id){
        this.name = name;
        this.type = type;
        this.content=content;
        this.id=id;
    }
}
