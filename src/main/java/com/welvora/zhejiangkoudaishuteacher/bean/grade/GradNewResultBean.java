/*
 * Response shape whose data is a single integer, next to a result code and a message.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.grade;

import java.io.Serializable;

public class GradNewResultBean implements Serializable {

    public int code;
    public int data;
    public String message;

}
