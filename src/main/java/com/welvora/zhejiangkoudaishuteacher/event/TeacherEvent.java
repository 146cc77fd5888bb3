package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:班级文字修改事件
 */
public class TeacherEvent {
}
