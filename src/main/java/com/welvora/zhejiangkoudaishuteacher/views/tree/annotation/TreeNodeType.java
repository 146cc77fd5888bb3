package com.welvora.zhejiangkoudaishuteacher.views.tree.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 树形列表:该字段的值作为节点的类型 type(如 1 为知识点);TreeHelper 运行时通过反射读取
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeType {
}
