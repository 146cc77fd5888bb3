package com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.base;

import java.io.Serializable;

/**
 * Base of the beans shown by the tree list (PointBean, PointBean1, PointBean2, LessonBean); one
 * bean becomes one TreeItem through ItemHelperFactory.
 */
public class BaseItemData implements Serializable {
}
