/*
 * Carries a knowledge-point id, a selection flag and a level.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

public class PointSelectEvent {

    public boolean isSelect;  //知识点是否被选择
    public int level;         //知识点层级
    public int id;            //知识点ID

    /**
     * Arguments come in the order id, isSelect, level, which differs from the field order above.
     */
    public PointSelectEvent(int id,boolean isSelect,int level){
        this.isSelect = isSelect;
        this.level = level;
        this.id = id;
    }
}
