/*
 * Holds an int id together with an int index, both set at construction.
 */
package com.welvora.zhejiangkoudaishuteacher.event.grade;

public class DelGradeNewEvent {
    public int id;
    public int index;

    public DelGradeNewEvent(int id,int index) {
        this.id = id;
        this.index = index;
    }
}
