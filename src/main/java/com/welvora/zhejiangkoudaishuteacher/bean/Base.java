/*
 * Empty abstract root type whose subclasses all inherit Serializable.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import java.io.Serializable;

public abstract class Base implements Serializable {
}
