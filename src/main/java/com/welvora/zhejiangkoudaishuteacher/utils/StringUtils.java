/*
 * Removes every occurrence of target from each string of a list into a new ArrayList; a null list
 * gives an empty list, and null elements stay null.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 把列表里每个字符串中的 target 去掉,返回新的列表,原列表不变
     */
    public static List<String> replaceLists(List<String> list, String target) {
        List<String> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (String s : list) {
            result.add(s == null ? null : s.replace(target, ""));
        }
        return result;
    }
}
