/*
 * Groups SubjectBean entries under one name, such as a school stage in the sample. SubjectListBean
 * holds a list of these groups, and each inner SubjectBean can feed a picker through its
 * class_name.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.util.List;

public class SubjectItem {


    /**
     * name : 小学
     * list : [{"id":817,"study_type":2,"class_name":"部编版（人教版）思想品德"},{"id":818,"study_type":2,"class_name":"部编版（人教版）历史"},{"id":819,"study_type":2,"class_name":"部编版（人教版）思想品德"},{"id":820,"study_type":2,"class_name":"部编版（人教版）科学"},{"id":821,"study_type":2,"class_name":"部编版（人教版）物理"},{"id":822,"study_type":2,"class_name":"苏教版（江苏版）化学"},{"id":823,"study_type":3,"class_name":"兼容（旧版本）数学"},{"id":824,"study_type":3,"class_name":"兼容（旧版本）数学"},{"id":825,"study_type":3,"class_name":"兼容（旧版本）语文"},{"id":826,"study_type":3,"class_name":"兼容（旧版本）地理"},{"id":827,"study_type":3,"class_name":"兼容（旧版本）英语"},{"id":828,"study_type":3,"class_name":"兼容（旧版本）思想品德"},{"id":829,"study_type":3,"class_name":"兼容（旧版本）历史"},{"id":830,"study_type":3,"class_name":"兼容（旧版本）科学"},{"id":831,"study_type":3,"class_name":"兼容（旧版本）物理"},{"id":832,"study_type":3,"class_name":"兼容（旧版本）化学"}]
     */

    public String name;
    /**
     * The sample mixes study_type values 2 and 3 in one group and repeats class_name text under
     * different ids, so only id tells entries apart.
     */
    public List<SubjectBean> list;

}
