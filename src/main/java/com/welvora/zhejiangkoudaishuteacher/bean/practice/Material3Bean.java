/*
 * Holds an id, a name, an isSelect flag and a list of Material3VersionBean children.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import cn.addapp.pickers.model.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class Material3Bean implements Serializable, IPickerViewData {

    public int id;
    public String name;
    public boolean isSelect;
    public List<Material3VersionBean> list;

    /**
     * Supplies name as the picker text; a null name is returned as null.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
