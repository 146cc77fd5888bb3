package com.welvora.zhejiangkoudaishuteacher.bean.exercise;

//上传图片的路径实体类
public class PicUploadBean {

    //选择的相册或者拍照路径 locationPath
    //上传的路径 uploadPath
    public String locationPath;
    /**
     * Both paths are set independently, and uploadPath stays null until assigned.
     */
    public String uploadPath;

}
