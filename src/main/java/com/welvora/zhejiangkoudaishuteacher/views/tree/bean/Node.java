/*
 * Tree node holding an id, a parent id, a label, expansion and display state, and links to its
 * parent and children. The tree's structure comes from the parent and children links; pId is only
 * the key used to set them. Level, root status and leaf status are computed from these links each
 * time they are asked for.
 */
package com.welvora.zhejiangkoudaishuteacher.views.tree.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的一个节点:由 TreeHelper 根据带注解的数据生成,或由适配器直接创建后挂到父节点下
 */
public class Node {

    private int id;
    /**
     * 父节点 id,根节点为 0
     */
    private int pId = 0;
    private String name;
    /**
     * 是否展开
     */
    private boolean isExpand = false;
    /**
     * 展开/收起的箭头图标,由 TreeHelper 在计算可见节点时设置
     */
    private int icon;
    private List<Node> children = new ArrayList<>();
    /**
     * null makes the node a root, whatever its pId is.
     */
    private Node parent;

    /**
     * 选中状态:1 选中,2 未选中
     */
    public int selectType;
    /**
     * 节点类型,由各界面自定(如 1 为知识点)
     */
    public int type;
    /**
     * 点击选中时所在的可见行
     */
    public int position;

    public Node() {
    }

    public Node(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setChildren(List<Node> children) {
        this.children = children;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    /**
     * 是否为根节点
     */
    public boolean isRoot() {
        // A node whose pId matched no other node has no parent, so it counts as a root.
        return parent == null;
    }

    /**
     * 父节点是否展开(根节点没有父节点,返回 false)
     */
    public boolean isParentExpand() {
        if (parent == null) {
            return false;
        }
        return parent.isExpand();
    }

    /**
     * 没有子节点即为叶子
     */
    public boolean isLeaf() {
        // A node whose children were never added is also a leaf, so TreeListViewAdapter does not
        // toggle it.
        return children.size() == 0;
    }

    /**
     * 层级:根节点为 0,每往下一层加 1
     */
    public int getLevel() {
        // Walks up the parents: the child of a root's child returns 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时连同所有子孙节点一起收起,再次展开时只显示下一层
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // The recursion clears every descendant, so a later expand shows only the direct children.
        if (!isExpand) {
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }
}
