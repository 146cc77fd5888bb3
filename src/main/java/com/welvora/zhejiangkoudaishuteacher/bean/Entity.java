/*
 * Abstract type extending Base that adds no members of its own.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

public abstract class Entity extends Base {
}
