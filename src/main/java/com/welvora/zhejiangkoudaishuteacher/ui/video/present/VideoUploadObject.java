/*
 * Holds a video's upload data as public strings; each starts empty except id, which is null, and
 * status_shelves, which defaults to 1.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.video.present;

public class VideoUploadObject {

    public String class_id="";
    public String course_id="";
    public String desc="";
    public String image="";
    public String month_price="";
    public String price="";
    public String title="";
    public String video_id="";
    public String year_price="";
    public String id;
    public String status_shelves="1";	//	课程视频状态（1正常 0下架）
}
