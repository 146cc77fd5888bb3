package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of the new-applications screen. Each entry is a plain String placeholder that carries no
 * fields, so every row shows the layout as inflated and nothing is bound per item.
 */
public class ApplyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ApplyAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
