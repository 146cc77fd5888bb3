package com.welvora.zhejiangkoudaishuteacher.views.tree.bean;

/**
 * 树形列表里的文件节点。题目编辑页只用它声明了一个不读写的列表字段,
 * 试题的文件数据用的是 ExerciseDetailBean.FileBean。
 */
public class FileBean {
}
