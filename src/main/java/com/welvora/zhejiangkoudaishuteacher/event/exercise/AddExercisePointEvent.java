/*
 * Carries an int id and a name, both set by its single constructor.
 */
package com.welvora.zhejiangkoudaishuteacher.event.exercise;

// 创建新试卷，相关知识点的获取
public class AddExercisePointEvent{
    public int id;
    public String name;
    public AddExercisePointEvent(int id,String name){
        this.id = id;
        this.name = name;
    }
}
