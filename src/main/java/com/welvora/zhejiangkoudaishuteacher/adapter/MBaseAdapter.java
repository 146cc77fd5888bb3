/*
 * Base for list adapters that own their data. Items live in an internal ArrayList that starts
 * empty; count and item lookups read that list, and each item id is its position. clear and addAll
 * change the list and always call notifyDataSetChanged, so subclasses only implement getView,
 * using getInflater for rows.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 适配器基类:持有数据列表,子类只写 getView
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Never null, so getCount needs no null check; addAll copies the items in, and the caller's
     * list object is not kept.
     */
    private List<T> list = new ArrayList<>();

    public MBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 清空数据并刷新
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 追加数据并刷新,null 不追加
     */
    public void addAll(List<T> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }
}
