/*
 * Bundles a ClassBean reference with an int selectId; the bean is stored as passed, not copied.
 */
package com.welvora.zhejiangkoudaishuteacher.event.grade;

import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;

public class GradeUpSelectEvent {
    public ClassBean bean;
    public int selectId;

    public GradeUpSelectEvent(ClassBean bean, int selectId) {
        this.bean = bean;
        this.selectId = selectId;
    }
}
