/*
 * Subject entry that can serve as a picker item through IPickerViewData.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import cn.addapp.pickers.model.IPickerViewData;

import java.io.Serializable;

public class SubjectBean implements Serializable, IPickerViewData {


    /**
     * id : 817
     * study_type : 2
     * class_name : 部编版（人教版）思想品德
     */

    public int id;
    public int study_type;
    public String class_name;

    /**
     * Returns class_name unchanged as the text the picker shows for this entry.
     */
    @Override
    public String getPickerViewText() {
        return this.class_name;
    }
}
