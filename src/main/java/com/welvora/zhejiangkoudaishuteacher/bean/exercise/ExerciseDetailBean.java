/*
 * Models one exercise with its attached files and knowledge points. It extends LitePal's
 * LitePalSupport, so instances inherit that library's save and query methods on the local
 * database.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.exercise;

import java.util.List;

import org.litepal.crud.LitePalSupport;

public class ExerciseDetailBean extends LitePalSupport {

    public long id;
    public int type;
    public String explain_video_url;
    public String explain_url;
    public int quesTypeId;  //习题分类ID
    public String title;  //习题名称
    public int questionId;
    public long client_id;
    public int user_id;  //用户ID


    public int easyLevel;
    public String pointId;
    /**
     * Each list sits beside a String field, fileListJson and pointListJson, and nothing in this
     * class keeps a list and its String in step.
     */
    public List<FileBean> fileList;
    public List<PointBean> pointList;
    public String fileListJson;
    public String pointListJson;


    /**
     * Prints only id, title, questionId, client_id, user_id and explain_url; through string
     * concatenation a null title shows as title='null'.
     */
    @Override
    public String toString() {
        return "ExerciseDetailBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", questionId=" + questionId +
                ", client_id=" + client_id +
                ", user_id=" + user_id +
                ", explain_url='" + explain_url + '\'' +
                '}';
    }

    public static class FileBean {

        public String fileUrl;  //文件地址（看type）
        public int fileType;  //1原题，2解析题
        public String fileUrlRelative;//相对地址
        public String path;//文件地址
        public String videoId;//视频id
        public long createTime;
        public boolean isUplaoded;

        /**
         * Leaves out createTime and isUplaoded.
         */
        @Override
        public String toString() {
            return "FileBean{" +
                    "fileUrl='" + fileUrl + '\'' +
                    ", fileType=" + fileType +
                    ", fileUrlRelative='" + fileUrlRelative + '\'' +
                    ", path='" + path + '\'' +
                    ", videoId='" + videoId + '\'' +
                    '}';
        }
    }

    public static class PointBean {

        /**
         * This pointId is an int, while the outer bean's pointId is a String, so moving a value
         * between them needs conversion.
         */
        public int pointId;  //知识点ID
        public String pointName;  //知识点名称

    }


}
