/*
 * Holds an id, a name and a list of MaterialVersionBean children, and offers name as its picker
 * text.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import cn.addapp.pickers.model.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class MaterialBean implements Serializable, IPickerViewData {

    public int id;
    public String name;
    public List<MaterialVersionBean> list;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
