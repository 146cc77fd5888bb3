/*
 * Binds system messages: the title, time and content, plus an unread marker when is_read is 0.
 * Tapping a row hides the marker, requests the message detail from the server by id, and opens
 * H5UI with active_url when classX is nonzero and the URL is not empty. The detail response is not
 * used.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midanix.futia.mylib.rx.RxAppActivity;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.MsgDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.SysBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.home.H5UI;

import java.util.List;

/**
 * System messages. lists is the adapter's list, the constructor's or the base class's own when
 * null, and addAll and clear change it and then notify.
 */
public class SysAdapter extends BaseQuickAdapter<SysBean.DataBeanX.DataBean,BaseViewHolder> {
    private List<SysBean.DataBeanX.DataBean> lists;

    public SysAdapter(@LayoutRes int layoutResId, @Nullable List<SysBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        lists=getData();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SysBean.DataBeanX.DataBean item) {
        final LinearLayout read = (LinearLayout) helper.getView(R.id.read_ll);
        if(item.getIs_read()==0){
            read.setVisibility(View.VISIBLE);
        }else {
            read.setVisibility(View.GONE);
        }
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.time,item.getCreate_time());
        helper.setText(R.id.content,item.getContent());
        // Set on each bind so the row height follows its content.
        helper.itemView.getLayoutParams().height= ViewGroup.LayoutParams.WRAP_CONTENT;
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view is changed; item.is_read stays as it was, so binding this row
                // again from the same data shows the marker again.
                read.setVisibility(View.GONE);
                // The id is sent as a String, so id 7 becomes "7".
                getMsg(helper.itemView.getContext(),""+item.getId());
                if(item.getClassX() != 0 && !TextUtils.isEmpty(item.getActive_url())){
                    Intent intent = new Intent(helper.itemView.getContext(), H5UI.class);
                    intent.putExtra("url",item.getActive_url());
                    helper.itemView.getContext().startActivity(intent);
                }

            }
        });
    }

    /**
     * The view's context is cast to RxAppActivity for applyProgressBar, so this works only when
     * the list sits in such an activity.
     */
    private  void getMsg(Context context, String id) {
        RetrofitHelper.getApiService( ).getMsgDetail(id)
                .compose( RxHelper.applyProgressBar((RxAppActivity) context,true))
                .subscribe(new RxDefaultObserver<MsgDetailBean>() {
                    // Left empty: the request is sent but its result is not read.
                    @Override
                    public void onSuccess(MsgDetailBean bean) {

                    }
                });
    }

    public void addAll(List<SysBean.DataBeanX.DataBean> list){
        lists.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        lists.clear();
        notifyDataSetChanged();
    }
}
