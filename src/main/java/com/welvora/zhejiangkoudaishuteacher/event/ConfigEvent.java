/*
 * Holds configuration values taken from ConfigBean's nested data types: app version info, course
 * price, sort, type and search lists, and about and agreement text. Each value is set and read
 * through its own setter and getter, with nothing derived or checked. There is no explicit
 * constructor and no field initializer, so every field stays null until its setter runs.
 * courseSortList is also public, so it can be read or replaced directly as well as through its
 * accessors.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

import com.welvora.zhejiangkoudaishuteacher.bean.home.ConfigBean;

import java.util.List;

/**
 * @describe:接口配置事件,用来配置筛选集合用
 */
public class ConfigEvent {
    private ConfigBean.DataBean.AppVersionBean appInfo;
    /**
     * coursePrice and coursePriceList share an element type but are separate fields with separate
     * accessors; setting one leaves the other unchanged.
     */
    private List<ConfigBean.DataBean.CoursePriceBean> coursePrice;
    /**
     * Public unlike the other fields, so direct writes skip setCourseSortList.
     */
    public List<ConfigBean.DataBean.CourseSortBean> courseSortList;
    private List<ConfigBean.DataBean.CourseTypeBean> courseTypeList;
    private List<ConfigBean.DataBean.CoursePriceBean> coursePriceList;
    private List<ConfigBean.DataBean.SearchBean> search;
    private String about;//关于我们
    private String agreement;//用户协议

    public List<ConfigBean.DataBean.CoursePriceBean> getCoursePrice() {
        return coursePrice;
    }

    /**
     * Stores the reference as given; the list setters do the same, with no copy.
     */
    public void setAppInfo(ConfigBean.DataBean.AppVersionBean appInfo) {
        this.appInfo = appInfo;
    }

    public ConfigBean.DataBean.AppVersionBean getAppInfo() {
        return appInfo;
    }

    public void setCoursePrice(List<ConfigBean.DataBean.CoursePriceBean> coursePrice) {
        this.coursePrice = coursePrice;
    }

    public List<ConfigBean.DataBean.CourseSortBean> getCourseSortList() {
        return courseSortList;
    }

    public List<ConfigBean.DataBean.CourseTypeBean> getCourseTypeList() {
        return courseTypeList;
    }

    public void setCourseTypeList(List<ConfigBean.DataBean.CourseTypeBean> courseTypeList) {
        this.courseTypeList = courseTypeList;
    }

    public List<ConfigBean.DataBean.CoursePriceBean> getCoursePriceList() {
        return coursePriceList;
    }

    public void setCoursePriceList(List<ConfigBean.DataBean.CoursePriceBean> coursePriceList) {
        this.coursePriceList = coursePriceList;
    }

    public void setCourseSortList(List<ConfigBean.DataBean.CourseSortBean> courseSortList) {
        this.courseSortList = courseSortList;
    }

    public List<ConfigBean.DataBean.SearchBean> getSearch() {
        return search;
    }

    public void setSearch(List<ConfigBean.DataBean.SearchBean> search) {
        this.search = search;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }
}
