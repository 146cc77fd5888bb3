/*
 * Binds a class summary row showing how many were sent, how many finished, the correct rate and
 * the average time used. Tapping the remind button opens a centred confirm popup, and while it
 * shows the host window is dimmed to alpha 0.9. Confirming calls `remindWork` through Retrofit and
 * Rx with a progress bar, then toasts success or failure. Dismissing the popup any way restores
 * alpha 1. The context used must be an `Activity` and a `BaseUI`, because both are cast to.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PraxisResultBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import me.drakeet.multitype.ItemViewBinder;

public class PraxisDetailClassViewBinder extends ItemViewBinder<PraxisResultBean.DataBean.InfoBean, PraxisDetailClassViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_praxis_detail_class, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final PraxisResultBean.DataBean.InfoBean infoBean) {

        holder.tvIsSend.setText(infoBean.getTotal_num());  //派发
        // The finish count is converted with `String.valueOf` so it is shown as text.
        holder.tvIsFinish.setText(String.valueOf(infoBean.getFinish_num()));//完成
        // The threshold picks the string resource: a rate of 60 or above uses the success format,
        // and 59 uses the fail format.
        if (infoBean.getCorrect_rate() >= 60) {    //正确率(大于等于60用成功样式)
            // The percent sign is passed as a format argument, so the resource needs no escaped
            // literal %. `Html.fromHtml` turns the resource's markup into styled text.
            holder.tvAccuracy.setText(Html.fromHtml(String.format(holder.itemView.getContext().getString(R.string.class_detail_true_percent_success), infoBean.getCorrect_rate() + "", "%")));
        } else {
            holder.tvAccuracy.setText(Html.fromHtml(String.format(holder.itemView.getContext().getString(R.string.class_detail_true_percent_fail), infoBean.getCorrect_rate() + "", "%")));
        }

        String time = CommonUtils.computeTime(infoBean.use_time);   //平均用时
        holder.tv_usetime.setText(time);

        holder.tvCall.setOnClickListener(new View.OnClickListener() {    //催交作业
            @Override
            public void onClick(View v) {
                // The paper and group ids are taken from the item bound now, so each row reminds
                // its own class.
                initPop(holder.tvCall, holder.tvCall.getContext(), infoBean.getPaper_id(), infoBean.getGroup_id());
            }
        });
    }

    //提醒学生作业弹窗

    private void initPop(View parent, final Context context, final String paper_id, final String group_id) {
        // Inflated without a parent, so the popup's size comes from the `WRAP_CONTENT` values
        // given to `PopupWindow`.
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_identy, null);
        final PopupWindow popupWindow = new PopupWindow(inflate, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        RelativeLayout cancel = (RelativeLayout) inflate.findViewById(R.id.cancel);
        RelativeLayout confirm = (RelativeLayout) inflate.findViewById(R.id.confirm);
        TextView tvConfirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        TextView telNum = (TextView) inflate.findViewById(R.id.tv_tel);
        telNum.setText("是否提醒学生，提交作业?");
        tvConfirm.setText("确定");
        telNum.getText().toString().trim();
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the request and then closes the popup at once. The result is reported by
                // toast, after the popup has gone.
                callWorkApi(context, paper_id, group_id);
                popupWindow.dismiss();
            }
        });
        // Focusable lets the popup take key and touch input. Outside touches do not dismiss it, so
        // the user must pick cancel or confirm.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Dims the whole activity window before showing. The dismiss listener below is the only
        // place that undoes this.
        backgroundAlpha((Activity) context, 0.9f); //0.0-1.0
        // `PopupWindow` needs a non-null background to handle dismissal by the back key on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        //添加pop窗口关闭事件，恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha((Activity) context, 1f);
            }

        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void backgroundAlpha(Activity mcontext, float bgAlpha) {
        // Changes the alpha of the activity's entire window, not just the area behind the popup. 1
        // is fully opaque.
        WindowManager.LayoutParams lp = mcontext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mcontext.getWindow().setAttributes(lp);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCall;
        TextView tvIsSend;
        TextView tvIsFinish;
        TextView tvAccuracy;
        TextView tv_usetime;

        ViewHolder(View itemView) {
            super(itemView);
            tvCall = (TextView) itemView.findViewById(R.id.tv_call);
            tvIsSend = (TextView) itemView.findViewById(R.id.tv_isSend);
            tvIsFinish = (TextView) itemView.findViewById(R.id.tv_isFinish);
            tvAccuracy = (TextView) itemView.findViewById(R.id.tv_isAccuracy);
            tv_usetime = (TextView) itemView.findViewById(R.id.tv_usetime);
        }
    }

    /**
     * Casts the context to `BaseUI` for the progress bar. A context that is not a `BaseUI` throws
     * `ClassCastException` here.
     */
    private void callWorkApi(Context context, String paper_id, String group_id) {
        RetrofitHelper.getApiService()
                .remindWork(paper_id, group_id)
                .compose(RxHelper.applyProgressBar((BaseUI) context, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        ToastUtils.showToast("催交作业成功!");
                    }

                    @Override
                    public void onFail(Result response) {
                        ToastUtils.showToast("催交作业失败");
                    }
                });
    }

}
