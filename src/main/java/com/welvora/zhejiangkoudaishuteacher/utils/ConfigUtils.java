/*
 * Takes the config response from the server and stores the help URL, storage bucket and reward
 * values through ShareUtils. It then packs the search options, course price ranges, the two course
 * category lists, app version, about text and agreement into one ConfigEvent and posts it on the
 * default EventBus for any subscriber.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import com.welvora.zhejiangkoudaishuteacher.bean.home.ConfigBean;
import com.welvora.zhejiangkoudaishuteacher.event.ConfigEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConfigUtils {

    /**
     * Both bean and bean.getData() must be non-null, or this throws NullPointerException before
     * anything is stored.
     */
    public static void setConfig(ConfigBean bean) {
        //  保存系统配置信息
        ShareUtils.put(Constant.HELP, bean.getData().teacher_help_url);
        ShareUtils.put(Constant.BUCKET, bean.getData().getSts_bucket());
        //设置推荐奖励
        ShareUtils.put(Constant.REWARD, bean.getData().getReward());
        List<ConfigBean.DataBean.SearchBean> search = bean.getData().getSearch();
        List<ConfigBean.DataBean.CoursePriceBean> course_price = bean.getData().getCourse_price();
        //得到配置
        ConfigEvent configEvent = new ConfigEvent();
        //设置search并通知
        configEvent.setSearch(search);
        //设置价格区间并通知
        configEvent.setCoursePrice(course_price);
        //设置课程分类(一级)筛选并通知
        configEvent.setCourseSortList(bean.getData().getCourse_sort());
        //设置课程分类(二级)筛选并通知
        configEvent.setCourseTypeList(bean.getData().getCourse_type());
        // 设置版本信息
        configEvent.setAppInfo(bean.getData().getApp_version());
        //设置课程分类价格筛选并通知
        configEvent.setCoursePrice(bean.getData().getCourse_price());
        //子流程介绍:关于
        configEvent.setAbout(bean.getData().getAbout());
        //子流程介绍:协议
        configEvent.setAgreement(bean.getData().getAgreement());
        // The ShareUtils writes run before this post, and every field is set before the event is
        // sent.
        EventBus.getDefault().post(configEvent);

    }
}
