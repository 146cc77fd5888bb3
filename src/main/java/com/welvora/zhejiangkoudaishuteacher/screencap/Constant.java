/*
 * Holds shared string keys: a stop-action name and a home-guide flag key.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap;

public class Constant {

    static final String ACTION_STOP = "net.yrom.screenrecorder.action.STOP";
    public static final String ISGUIDE_HOME = "ISGUIDE_HOME";
}
