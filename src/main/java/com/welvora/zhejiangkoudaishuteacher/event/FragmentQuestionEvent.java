package com.welvora.zhejiangkoudaishuteacher.event;

import java.util.HashMap;

/**
 * @describe:点选事件
 */
public class FragmentQuestionEvent {
    /**
     * Each constructor fills only some fields, and the rest stay 0 or null. Receivers must know
     * which constructor built the event before they read a field.
     */
    public int fragmentPostion;
    public int subjectId;
    public int materialVersionId;
    /**
     * A separate field from source below; no constructor sets both.
     */
    public int type;
    public int source;
    public HashMap<Integer, String> isSelectPointMap;//下拉点选择集合
    public HashMap<Integer, String> isSelectChapterMap;//章节选择集合

    /**
     * 课程信息变更
     *
     * @param subjectId        科目id
     * @param materialVersionId 版本id
     * @param fragmentPostion  子fragment出来的数据位置
     * @param isSelectPointMap 下拉点选择集合
     */
    public FragmentQuestionEvent(int subjectId, int materialVersionId, int fragmentPostion, HashMap<Integer, String> isSelectPointMap) {
        // The chapter map stays null here, unlike in the five-argument form.
        this.subjectId = subjectId;
        this.materialVersionId = materialVersionId;
        this.fragmentPostion = fragmentPostion;
        this.isSelectPointMap = isSelectPointMap;
    }

    /**
     * 课程信息变更
     *
     * @param subjectId        科目id
     * @param materialVersionId 版本id
     * @param fragmentPostion  子fragment出来的数据位置
     * @param isSelectPointMap 下拉点选择集合
     * @param isSelectChapterMap 章节选择集合
     */
    public FragmentQuestionEvent(int subjectId, int materialVersionId, int fragmentPostion, HashMap<Integer, String> isSelectPointMap, HashMap<Integer, String> isSelectChapterMap) {
        this.subjectId = subjectId;
        this.materialVersionId = materialVersionId;
        this.fragmentPostion = fragmentPostion;
        this.isSelectPointMap = isSelectPointMap;
        this.isSelectChapterMap = isSelectChapterMap;
    }

    /**
     * 已选点清空重新选择
     */
    public FragmentQuestionEvent(int fragmentPostion, HashMap<Integer, String> isSelectPointMap, HashMap<Integer, String> isSelectChapterMap) {
        // subjectId, materialVersionId, type and source all stay 0 here.
        this.fragmentPostion = fragmentPostion;
        this.isSelectPointMap = isSelectPointMap;
        this.isSelectChapterMap = isSelectChapterMap;
    }

    /**
     * 一级页面点选之后跳转试题列表页面
     * @param fragmentPostion 位置
     * @param isSelectPointMap 下拉点选择集合
     * @param isSelectChapterMap 章节选择集合
     * @param source 数据来源
     */
    public FragmentQuestionEvent(int fragmentPostion, HashMap<Integer, String> isSelectPointMap, HashMap<Integer, String> isSelectChapterMap,int source) {
        // Same as the three-argument form, plus source.
        this.fragmentPostion = fragmentPostion;
        this.isSelectPointMap = isSelectPointMap;
        this.isSelectChapterMap = isSelectChapterMap;
        this.source = source;
    }

    /**
     * 选点返回刷新页面
     *
     * @param fragmentPostion  子fragment出来的数据位置
     * @param isSelectPointMap 下拉点选择集合
     */
    public FragmentQuestionEvent(int fragmentPostion, HashMap<Integer, String> isSelectPointMap) {
        // The chapter map and both ids stay unset; only the position and the point map are
        // carried.
        this.fragmentPostion = fragmentPostion;
        this.isSelectPointMap = isSelectPointMap;

    }

    /**
     * 对应位置选点显示选中
     *
     * @param fragmentPostion 子fragment出来的数据位置
     * @param type            刷新类型
     */
    public FragmentQuestionEvent(int fragmentPostion, int type) {
        // Both maps stay null here; only the position and the refresh type are set.
        this.fragmentPostion = fragmentPostion;
        this.type = type;
    }
}
