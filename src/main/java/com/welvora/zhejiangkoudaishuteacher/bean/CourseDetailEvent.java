/*
 * Mutable holder whose only field is a url string.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

public class CourseDetailEvent {
    public String url;
}
