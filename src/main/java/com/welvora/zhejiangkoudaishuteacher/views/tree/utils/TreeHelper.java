/*
 * Turns a list of objects with tree annotations into Node trees and picks the rows to display.
 * getSortedNodes reads the annotated fields by reflection and links children to parents by id. It
 * then flattens each root's subtree in preorder, expanding the first levels. filterVisibleNodes
 * keeps roots and the children of expanded parents and sets their arrow icons; TreeListViewAdapter
 * calls it again after each toggle.
 */
package com.welvora.zhejiangkoudaishuteacher.views.tree.utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.tree.annotation.TreeNodeId;
import com.welvora.zhejiangkoudaishuteacher.views.tree.annotation.TreeNodeLabel;
import com.welvora.zhejiangkoudaishuteacher.views.tree.annotation.TreeNodePid;
import com.welvora.zhejiangkoudaishuteacher.views.tree.annotation.TreeNodeSelectType;
import com.welvora.zhejiangkoudaishuteacher.views.tree.annotation.TreeNodeType;
import com.welvora.zhejiangkoudaishuteacher.views.tree.bean.Node;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树形列表工具:把带注解的数据列表转换成节点树,并按展开状态算出要显示的节点
 */
public class TreeHelper {

    /**
     * 展开时的箭头
     */
    private static final int ICON_EXPAND = R.mipmap.shang;
    /**
     * 收起时(以及还没有子节点时)的箭头
     */
    private static final int ICON_COLLAPSE = R.mipmap.xia;

    /**
     * 把数据转换成节点,并按树的先序排列(父节点在前,子节点紧跟其后)
     *
     * @param datas              带 TreeNodeId / TreeNodePid 等注解的数据
     * @param defaultExpandLevel 默认展开的层数,0 为全部收起
     */
    public static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        // Roots are added in data order, each followed by its whole subtree, so a child always
        // comes after its parent.
        List<Node> result = new ArrayList<>();
        List<Node> nodes = convertData2Node(datas);
        List<Node> rootNodes = getRootNodes(nodes);
        for (Node node : rootNodes) {
            // Roots count as level 1. With defaultExpandLevel 1 the roots are expanded and their
            // children visible; with 0 only the roots show.
            addNode(result, node, defaultExpandLevel, 1);
        }
        return result;
    }

    /**
     * 过滤出可见的节点:根节点,以及父节点已展开的节点;同时设置每个可见节点的箭头
     */
    public static List<Node> filterVisibleNodes(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        if (nodes == null) {
            return result;
        }
        for (Node node : nodes) {
            // Only the direct parent is checked. Collapsing through Node.setExpand also collapses
            // all descendants, so a collapsed ancestor cannot leave an expanded parent below it.
            if (node.isRoot() || node.isParentExpand()) {
                setNodeIcon(node);
                result.add(node);
            }
        }
        return result;
    }

    /**
     * 通过反射读取注解字段生成节点,再按 pId 找到父节点建立父子关系(子节点保持数据中的顺序)
     */
    private static <T> List<Node> convertData2Node(List<T> datas)
            throws IllegalArgumentException, IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        if (datas == null) {
            return nodes;
        }
        for (T t : datas) {
            if (t == null) {
                continue;
            }
            Node node = new Node();
            Class<?> clazz = t.getClass();
            // Walks the superclass chain, so annotated fields declared in superclasses count too.
            // They are read after the subclass's fields and override them when both carry the same
            // annotation.
            while (clazz != null && clazz != Object.class) {
                for (Field field : clazz.getDeclaredFields()) {
                    if (field.getAnnotation(TreeNodeId.class) != null) {
                        field.setAccessible(true);
                        // The field may be any number or a numeric string; see toInt.
                        node.setId(toInt(field.get(t)));
                    }
                    if (field.getAnnotation(TreeNodePid.class) != null) {
                        field.setAccessible(true);
                        node.setpId(toInt(field.get(t)));
                    }
                    if (field.getAnnotation(TreeNodeLabel.class) != null) {
                        field.setAccessible(true);
                        Object value = field.get(t);
                        // The label comes from toString, so non-string fields still get a name; a
                        // null value stays null.
                        node.setName(value == null ? null : value.toString());
                    }
                    if (field.getAnnotation(TreeNodeSelectType.class) != null) {
                        field.setAccessible(true);
                        node.selectType = toInt(field.get(t));
                    }
                    if (field.getAnnotation(TreeNodeType.class) != null) {
                        field.setAccessible(true);
                        node.type = toInt(field.get(t));
                    }
                }
                clazz = clazz.getSuperclass();
            }
            nodes.add(node);
        }

        // 同一个 id 只取第一个节点作为父节点
        Map<Integer, Node> idMap = new HashMap<>();
        for (Node node : nodes) {
            if (!idMap.containsKey(node.getId())) {
                idMap.put(node.getId(), node);
            }
        }
        for (Node node : nodes) {
            Node parent = idMap.get(node.getpId());
            // A node with no matching id, or one pointing at itself, stays a root. If some node
            // has id 0, every node with pId 0 becomes its child. Nodes whose pIds form a cycle all
            // get parents, so none of them is a root and getSortedNodes leaves them out.
            if (parent != null && parent != node) {
                parent.getChildren().add(node);
                node.setParent(parent);
            }
        }
        return nodes;
    }

    private static int toInt(Object value) {
        // Numbers are truncated by intValue, so 3.9 gives 3. Strings are trimmed and parsed, so "
        // 12 " gives 12. Unparsable strings, null and any other type give 0.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 没有父节点的即为根节点
     */
    private static List<Node> getRootNodes(List<Node> nodes) {
        List<Node> root = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isRoot()) {
                root.add(node);
            }
        }
        return root;
    }

    /**
     * 先序加入节点及其子孙,层级在 defaultExpandLevel 以内的节点默认展开
     */
    private static void addNode(List<Node> nodes, Node node, int defaultExpandLevel, int currentLevel) {
        nodes.add(node);
        // Nodes deeper than defaultExpandLevel keep their current flag, which is false for new
        // nodes.
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        if (node.isLeaf()) {
            return;
        }
        for (Node child : node.getChildren()) {
            addNode(nodes, child, defaultExpandLevel, currentLevel + 1);
        }
    }

    /**
     * 已展开的父节点显示展开箭头,其余(收起的父节点、还没加载子节点的叶子)显示收起箭头
     */
    private static void setNodeIcon(Node node) {
        // A leaf gets the collapse arrow even when its flag says expanded.
        if (!node.isLeaf() && node.isExpand()) {
            node.setIcon(ICON_EXPAND);
        } else {
            node.setIcon(ICON_COLLAPSE);
        }
    }
}
