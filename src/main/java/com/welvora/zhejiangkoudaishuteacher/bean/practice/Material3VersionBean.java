/*
 * Holds an id, a class_name, a book_version_id and an isSelect flag.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import cn.addapp.pickers.model.IPickerViewData;

import java.io.Serializable;

public class Material3VersionBean implements Serializable, IPickerViewData {

    public int id;
    public String class_name;
    public int book_version_id;

    public boolean isSelect;

    /**
     * The picker text is class_name, not either id.
     */
    @Override
    public String getPickerViewText() {
        return class_name;
    }
}
