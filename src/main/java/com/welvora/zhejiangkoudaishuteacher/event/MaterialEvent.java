/*
 * Fields are public and not final, so receivers read them directly and can also change them after
 * construction.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:教材选择事件,type 1 为教材,type 2 为版本
 */
public class MaterialEvent {
    public int type;
    public int id;
    public String name;

    public MaterialEvent(int type, int id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }
}
