/*
 * Binds InsertTopic rows in a multitype list and opens a two-column wheel picker when a row is
 * tapped. The first column lists questions from 1 up to the item's topic count, and the second
 * lists the marks right, wrong and half right. When the picker is confirmed, the chosen labels are
 * turned back into a zero-based question index and a mark code of 0, 1 or 2. Both values go to the
 * listener set through setOnItemPickListener. That listener must be set before any pick is
 * confirmed.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnMoreItemPickListener;
import cn.addapp.pickers.picker.LinkagePicker;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.bean.InsertTopic;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.drakeet.multitype.ItemViewBinder;

public class InsertTopicViewBinder extends ItemViewBinder<InsertTopic, InsertTopicViewBinder.ViewHolder> {

    /**
     * Called directly from the picker's confirm callback, so it must be non-null by the time a
     * user confirms a pick.
     */
    private OnItemPickListener onItemPickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_insert_topic, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final InsertTopic insertTopic) {
        final Context context = holder.itemView.getContext();

        // Alternates colours by layout position: even rows (0, 2, 4…) get c_f5 and odd rows get
        // white.
        if (holder.getLayoutPosition() % 2 == 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.c_f5));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        // A new picker is built on every tap, so it always uses the item's current topic count.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               initWheelPicker(context, insertTopic);
            }
        });
    }

    private void initWheelPicker(Context context, final InsertTopic insertTopic) {
        // The cast requires the row's context to be an Activity.
        LinkagePicker picker = new LinkagePicker((Activity) context, new LinkagePicker.DataProvider() {

            @Override
            public boolean isOnlyTwo() {
                // Limits the picker to two columns, question and mark, which is why
                // provideThirdData returns null.
                return true;
            }

            @Override
            public List<String> provideFirstData() {
                List<String> firstList = new ArrayList<>();
                // Labels are 1-based; a topic count of 3 gives 第1题, 第2题, 第3题, and a count of 0 or
                // less gives an empty column.
                for (int i = 1; i <= insertTopic.getTopicNum(); i++) {
                    firstList.add("第" + i + "题");
                }
                return firstList;
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {
                // Every question offers the same three marks, so firstIndex is ignored;
                // onItemPicked maps them to codes by their text, not by their order here.
                List<String> secondList = new ArrayList<>();
                secondList.add("对");
                secondList.add("错");
                secondList.add("半对");
                return secondList;
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }
        });
        picker.setTopLineHeight(0);
        picker.setTitleText("插入题目");
        picker.setTitleTextColor(ContextCompat.getColor(context, R.color.black));
        picker.setCancelText("取消");

        picker.setCancelTextColor(ContextCompat.getColor(context, R.color.hint));
        picker.setSubmitText("确定");
        picker.setSubmitTextColor(ContextCompat.getColor(context, R.color.blue));
        picker.setSelectedTextColor(ContextCompat.getColor(context, R.color.black));
        picker.setUnSelectedTextColor(ContextCompat.getColor(context, R.color.hint));
        // Gives the two columns equal width.
        picker.setColumnWeight(0.5f, 0.5f);
        LineConfig config = new LineConfig();
        config.setAlpha(255);//线的透明度
        config.setColor(ContextCompat.getColor(context, R.color.e1));
        picker.setLineConfig(config);
        picker.setOnMoreItemPickListener(new OnMoreItemPickListener<String>() {
            @Override
            public void onItemPicked(String firstItem, String secondItem, String thirdItem) {
                // Stays -1 only if the second label matches none of the three cases.
                int type = -1;
                switch (secondItem) {
                    case "对":
                        type = 0;
                        break;
                    case "错":
                        type = 1;
                        break;
                    case "半对":
                        type = 2;
                        break;
                }

                // 从“第N题”中取出题号
                String regEx = "[^0-9]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(firstItem);
                // Removing every non-digit turns a label such as 第12题 into 12.
                firstItem = m.replaceAll("").trim();

                // Subtracting 1 turns the 1-based label into a 0-based index, so 第12题 with 半对 is
                // reported as (11, 2).
                onItemPickListener.onItemPicked(Integer.valueOf(firstItem) - 1, type);
            }
        });
        picker.show();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemPickListener(OnItemPickListener l) {
        onItemPickListener = l;
    }

    /**
     * index is the zero-based question position; type is 0 for 对, 1 for 错 and 2 for 半对.
     */
    public interface OnItemPickListener {
        void onItemPicked(int index, int type);
    }
}
