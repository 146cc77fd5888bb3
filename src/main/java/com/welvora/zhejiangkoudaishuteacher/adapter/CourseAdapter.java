/*
 * Fills each course row of a BaseQuickAdapter list from one course entry and lets callers append
 * to or empty that list. convert writes the image, title, class label, video count and a check
 * label into the row's views. addAll and clear edit the same list the base class draws from, then
 * redraw.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CourseListBean;
import com.welvora.zhejiangkoudaishuteacher.utils.PicassoUtils;
import com.welvora.zhejiangkoudaishuteacher.views.XCRoundRectImageView;

import java.util.List;

/**
 * Binds course rows. Image, title, class and count are each applied when their value is
 * non-empty and cleared when it is empty.
 */
public class CourseAdapter extends BaseQuickAdapter<CourseListBean.DataBeanX.DataBean, BaseViewHolder> {

    private List<CourseListBean.DataBeanX.DataBean> lists;

    public CourseAdapter(@LayoutRes int layoutResId, @Nullable List<CourseListBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        // Keeps the adapter's list, the one passed in or the base class's own when null. addAll and clear change it in place, then redraw every row.
        lists = getData();
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean.DataBeanX.DataBean item) {
        // Rows are recycled, so every field is written in both branches; leaving one branch out
        // would let a row show a previous course's value.
        XCRoundRectImageView coursIv = helper.getView(R.id.course_iv);
        if (!TextUtils.isEmpty(item.getImage())) {
            PicassoUtils.PicassoImg(coursIv.getContext(), item.getImage(), coursIv);
        } else {
            coursIv.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.course_title, item.getName());
        } else {
            helper.setText(R.id.course_title, "");
        }
        if (!TextUtils.isEmpty(item.getClassX())) {
            helper.setText(R.id.course_tv, item.getClassX());
        } else {
            helper.setText(R.id.course_tv, "");
        }
        // The count is a string and is inserted as is, so a count of "12" shows as 当前视频总个数:12个.
        if (!TextUtils.isEmpty(item.getCount())) {
            helper.setText(R.id.course_count, "当前视频总个数:" + item.getCount() + "个");
        } else {
            helper.setText(R.id.course_count, "");
        }
        TextView checkTv = helper.getView(R.id.check_tv);
        // Putting the constant first means a null flag simply hides the label; only the exact
        // string "0" shows it, and any other value such as "1" hides it.
        if ("0".equals(item.getIs_checked())) {
            checkTv.setVisibility(View.VISIBLE);
        } else {
            checkTv.setVisibility(View.GONE);
        }
    }

    /**
     * Appends after the current rows and redraws all rows, not just the new ones.
     */
    public void addAll(List<CourseListBean.DataBeanX.DataBean> list) {
        lists.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        lists.clear();
        notifyDataSetChanged();
    }
}
