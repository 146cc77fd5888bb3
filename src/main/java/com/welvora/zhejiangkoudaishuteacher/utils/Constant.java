/*
 * Shared constants: ShareUtils keys, server domain names, numeric message and result codes, and
 * cache path fragments. Many numeric codes share values (COURSE_FIR_LIST, ORDER_INFO_SUCCESS and
 * BATCH_VIDEO_SUCCESS are all 1), so two codes with the same value cannot be told apart if they
 * reach one handler. Path constants are built from File.separator; on Android that is "/", so
 * LOCAL_HOMEWORK_DIR is "/kds/homeWork" and LOCAL_UPDATE_DIR is "/kds/update". PRICE_TYPE and
 * IS_LIVE_ACTIVITY are not final, so any code can change them at runtime and every reader sees the
 * change.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import java.io.File;

public class Constant {

    /**
     * ShareUtils key for the user JSON that CommonUtils.getSharedUserBean reads and setUserBean
     * writes.
     */
    public static final String USER = "userbean";
    public static final String SEARCH = "searchbean";

    public static final String ENDPOINT = "http://oss-cn-hangzhou.aliyuncs.com";
    /**
     * ShareUtils key under which ConfigUtils.setConfig stores the storage bucket from the config
     * response.
     */
    public static final String BUCKET = "bucket";
    public static final String PUSH_CID = "cid";


    /**
     * ShareUtils key under which ConfigUtils.setConfig stores the reward value.
     */
    public static final String REWARD = "reward";
    // 统一个数
    public static final String LIMIT = "10";
    // 价格选择类型
    public static int PRICE_TYPE = 1;
    //成功返回响应码
    public static final int STAR_COUNT = 1;
    //响应超时
    public static final int FAILED = 99;
    // 过期响应码返回
    public static final int NULL_CODE = 200002;
    //    新的域名 apinew
    public  static final String APINEW_DOMAIN_NAME = "apinew";
    //  图库域名 apitku
    public  static final String APITIKU_DOMAIN_NAME = "apitku";
    //  域名 qr
    public  static final String QR_DOMAIN_NAME = "qr";
    // 赠送一天
    public static final int PRICE_OF_DAY = 1;
    // 赠送一个月
    public static final int PRICE_OF_MONTH = 30;
    // 赠送半年
    public static final int PRICE_OF_HALF_YEAR = 180;
    // 赠送一年
    public static final int PRICE_OF_YEAR = 365;

    /**
     * 课程照片比例
     */
    public static final double SCALE = 1.74;
    /**
     * 课程列表第二接口成功
     */
    public static final int COURSE_SEC_LIST = 2;

    /**
     * 课程列表第三接口成功
     */
    public static final int COURSE_THR_LIST = 3;

    /**
     * 课程收藏
     */
    public static final int COURSE_FAVORITE = 4;

    /**
     * 视频批量价格成功
     */
    public static final int BATCH_VIDEO_SUCCESS = 1;

    /**
     * 单独购买成功
     */
    public static final int SINGLE_PURCHASE_SUCCESS = 2;

    /**
     * 下单成功
     */
    public static final int ORDER_INFO_SUCCESS = 1;
    /**
     * 微信下订单成功
     */
    public static final int WX_ORDER_INFO_SUCCESS = 5;
    /**
     * 全部课程第一接口成功
     */
    public static final int COURSE_FIR_LIST = 1;

    /**
     * 课程目录详情成功
     */
    public static final int COURSE_CATALOG_SUCCESS = 1;

    /**
     * 课程详情接口成功
     */
    public static final int COURSE_DETAIL_SUCCESS = 1;

    /**
     * 课程视频学课n课
     */
    public static final int COURSE_VIDEO_INFO_SUCCESS = 3;
    /**
     * 跳入所有班级
     */
    public static final int VIDEO_Enroll = 6;
    /**
     * 课程列表成功
     */
    public static final int COURSE_LIST_SUCCESS = 5;
    //用户余额
    public static final int USER_AMOUNT = 3;

    /**
     * Shares the value 4 with COURSE_FAVORITE.
     */
    public static final int COIN_PAY = 4;

    /**
     * Shares the value 2 with COURSE_SEC_LIST and SINGLE_PURCHASE_SUCCESS.
     */
    public static final int SDK_PAY_FLAG = 2;

    /**
     * isGuide of home
     */
    public static final String STULIST_HOME_POSI = "stulist_home_posi";

    /**
     * isGuide of selection
     */
    public static final String STULIST_SELE_POSI = "stulist_sele_posi";

    /**
     * isGuide of test
     */
    public static final String STULIST_TEST_POSI = "stulist_test_posi";

    /**
     * isGuide of test_isfinish
     */
    public static final String TEST_ISFINISH_LIST_POSI = "test_isfinish_list_posi";

    /**
     * isGuide of wrong
     */
    public static final String STULIST_WRONG_POSI = "stulist_wrong_posi";

    /**
     * isGuide of wrong_type
     */
    public static final String WRONG_TYPE_LIST_POSI = "wrong_type_list_posi";

    /**
     * isGuide of wrong_ismaster
     */
    public static final String WRONG_ISMASTER_LIST_POSI = "wrong_ismaster_list_posi";

    /**
     * isGuide of homework_isfinish
     */
    public static final String HOMEWORK_ISFINISH_LIST_POSI = "homework_isfinish_list_posi";

    public static final String GRADELIST = "grade_list";


    /**
     * The four-letter text "null", for comparing against values that arrive as that literal
     * string.
     */
    public static final String NULL_STRING = "null";
    //课程
    public static final String COURSE_SORT = "course_sort";
    public static final String COURSE_TYPE = "course_type";
    /**
     * Unlike the two keys above it, its value is not the same as its own name in lower case.
     */
    public static final String COURSE_PRICE = "coursePriceBean";
    //课程分类价格筛选类型
    public static final int COURSE_TYPE_PRICE_FILTER = 100;
    //缓存目录文件
    public static final String LOCAL_FILE_DIR = File.separator +"kds";
    //缓存广告图片
    public static final String LOCAL_AD_DIR = File.separator + "adImage";
    //原来图片地址
    public static final String AD_IMAGE_NAME = "ad_image_name";
    //广告h5地址
    public static final String AD_H5URL = "ad_h5url";
    // h5头像缓存本地路径
    public static final String LOCAL_HEAD_DIR = File.separator + "headImage";
    //作业缓存图片路径
    public static final String LOCAL_HOMEWORK_DIR = LOCAL_FILE_DIR + File.separator + "homeWork";
    //h5拍照的图片
    public static final String LOCAL_H5_TAKE_PHOTO = File.separator + "h5Photo";
    //缓存升级包
    public static final String LOCAL_UPDATE_DIR = LOCAL_FILE_DIR + File.separator + "update";
    //升级包文件名
    public static final String LOCAL_APK_NAME = File.separator + "口袋鼠.apk";
    //  统一缓存计划pdf
    public static final String LOCAL_PDF = LOCAL_FILE_DIR + File.separator +"pdf";
    public static final String USER_ID = "userId";
    public static final String IS_PARENT = "isParent";

    public static final String ABOUT_COUPON_URL = "about_coupon_url";
    /**
     * Mutable, unlike most members here, so its value depends on whatever code last assigned it.
     */
    public static String IS_LIVE_ACTIVITY = "CourseDetailUI";
    public static final String H5_VIP_COURSE="h5_vip_course";
    /**
     * h5拿到课程详情
     */
    public static final String DETAIL_TYPE = "type";
    public static final String DETAIL_SELECT = "select";

    /**
     * 子流程
     */
    public static final String AGREEMENT = "agreement";
    /**
     * The three SQ_ACTIVITY keys share one prefix, so each must be spelled in full; a prefix match
     * would hit all three.
     */
    public static final String SQ_ACTIVITY = "sq_activity";
    public static final String SQ_ACTIVITY_STUDY = "sq_activity_study";
    public static final String SQ_ACTIVITY_VIDEO_IMAGE = "sq_activity_video_image";
    public static final String ABOUT = "about";

    // 版本信息
    public static final String APP_INFO = "appInfo";

    /**
     * A single key for the whole cookie store, per its comment.
     */
    public static final String COOKIE="cookie";//保存所有cookie
    /**
     * 课程流程
     */
    public static final String NOTICE = "notice";
    /**
     * ShareUtils key under which ConfigUtils.setConfig stores the teacher help URL.
     */
    public static final String HELP = "help_url";
    /**
     * 是否续费或者是第一次登陆
     */
    public static final String ISLOGIN = "isLogin";
    public static final String ISGUIDE = "ISGUIDE";
    public static final String ISGUIDE_MY = "ISGUIDE_MY";
    public static final String ISGUIDE_PRATICE = "ISGUIDE_PRATICE";
    public static final String ISGUIDE_HOME = "ISGUIDE_HOME";

    /**
     * The key's value is "province" even though the constant is named ADDRESS.
     */
    public static final String ADDRESS = "province";
    public static final String TEL = "telss";
}
