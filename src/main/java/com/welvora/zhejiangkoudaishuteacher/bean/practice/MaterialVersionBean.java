/*
 * Holds an id and a name, and returns name unchanged from getPickerViewText.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import cn.addapp.pickers.model.IPickerViewData;

import java.io.Serializable;

public class MaterialVersionBean implements Serializable, IPickerViewData {

    public int id;
    public String name;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
