/*
 * Defaults to 0, the same value as an explicit result of type 0.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.bean;

/**
 * 一道题的批改结果:type 0 对、1 错、2 半对
 */
public class PaperResult {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
