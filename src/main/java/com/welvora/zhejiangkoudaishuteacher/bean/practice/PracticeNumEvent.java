/*
 * Has no fields, so instances differ only by their type.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

public class PracticeNumEvent {
}
