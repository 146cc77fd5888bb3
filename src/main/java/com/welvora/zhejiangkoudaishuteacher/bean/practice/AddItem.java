/*
 * Carries no data, and its explicit no-arg constructor does nothing beyond what the default one
 * would.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

public class AddItem {
    public AddItem() {
    }
}
