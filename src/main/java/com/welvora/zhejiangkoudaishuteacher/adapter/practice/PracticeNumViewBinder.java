/*
 * Binds one question-type row with its name, available count and an input for how many questions
 * to pick. Each edit updates the binder-wide map `typeNum` and posts a `PracticeTypeNumEvent`
 * carrying that map, so listeners see the selection across all rows. The typed text is also
 * written back to `item.num`, so a later bind restores it. A `TextWatcher` is kept in the
 * `EditText`'s tag and swapped on every bind, so each input only ever reports for the item it is
 * currently showing.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeTypeNumEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionTypeBean;
import com.welvora.zhejiangkoudaishuteacher.utils.CheckUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * 题目数量
 */
public class PracticeNumViewBinder extends ItemViewBinder<QuestionTypeBean, PracticeNumViewBinder.PracticeNumHodler> {


    /**
     * Shared by every row this binder creates, keyed by question-type id. Each entry holds the
     * chosen count and the type's maximum. In the numeric branches, a type is present only while
     * its count is above zero.
     */
    public HashMap<Integer, QuestionTypeBean> typeNum = new HashMap<>();


    @NonNull
    @Override
    protected PracticeNumHodler onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_practice_num, parent, false);
        return new PracticeNumHodler(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull PracticeNumHodler holder, @NonNull final QuestionTypeBean item) {
        // Stops RecyclerView from reusing this holder for another item, so a row's `EditText` and
        // watcher are not moved to a different question type.
        holder.setIsRecyclable(false);

        holder.tv_qs_name.setText(item.name);
        holder.tv_qs_count.setText("(" + item.count + "题)");

        // Removes the watcher attached by an earlier bind. Without this, watchers would pile up,
        // and the `setText` below would report the old item's id into `typeNum`.
        if (holder.et_qs_num.getTag(R.id.et_qs_num) instanceof TextWatcher) {
            holder.et_qs_num.removeTextChangedListener((TextWatcher) holder.et_qs_num.getTag(R.id.et_qs_num));
        }

        // Restores the saved value before the new watcher is attached at the end of this method.
        // Restoring it therefore does not post an event or change the map.
        if (!TextUtils.isEmpty(item.num)) {
            holder.et_qs_num.setText(item.num);
        }

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int lengthAfter) {
                // Whitespace is trimmed before checking, so " 5" is treated as 5. A string of
                // spaces counts as empty and goes to the removal branch.
                String s2 = s.toString().trim();
                if (!TextUtils.isEmpty(s2)) {
                    if (CheckUtils.isNumeric(s2)) {
                        int num = Integer.parseInt(s2);
                        // Example with `item.count` 20: typing 25 shows the toast but still stores
                        // `count` 25 with `maxCount` 20. Whoever reads the event gets both
                        // numbers.
                        if (num > item.count) {    //超过最大数量
                            ToastUtils.showToast("题目数量不得超过" + item.count);
                            QuestionTypeBean typeBean = new QuestionTypeBean();
                            typeBean.id = item.id;
                            typeBean.name = item.name;
                            typeBean.count = num;
                            typeBean.maxCount = item.count;
                            //通知底部刷新信息
                            if (typeNum.containsKey(typeBean.id)) {
                                if (typeBean.count <= 0) {   //如果之前添加过，而且数目改为零，那么就移除
                                    typeNum.remove(typeBean.id);
                                } else {
                                    typeNum.put(item.id, typeBean);
                                }
                            } else {   //添加题目数量大于零的类型
                                if (typeBean.count > 0) {
                                    typeNum.put(item.id, typeBean);
                                }
                            }
                            // The event carries the binder's own map, not a snapshot built for
                            // this edit.
                            EventBus.getDefault().post(new PracticeTypeNumEvent(typeNum));

                        } else {    //在最大数量内
                            QuestionTypeBean typeBean = new QuestionTypeBean();
                            typeBean.id = item.id;
                            typeBean.name = item.name;
                            typeBean.count = num;
                            typeBean.maxCount = item.count;
                            //通知底部刷新信息
                            if (typeNum.containsKey(typeBean.id)) {
                                if (typeBean.count <= 0) { //如果之前添加过，而且数目改为零，那么就移除
                                    typeNum.remove(typeBean.id);
                                } else {
                                    typeNum.put(item.id, typeBean);
                                }
                            } else {      //添加题目数量大于零的类型
                                if (typeBean.count > 0) {
                                    typeNum.put(item.id, typeBean);
                                }
                            }
                            EventBus.getDefault().post(new PracticeTypeNumEvent(typeNum));
                        }
                    } else {  //不是数字
                        // Non-numeric input puts an entry with `count` 0 for this type, replacing
                        // any earlier count, and then posts the map.
                        ToastUtils.showToast("请填写数字");
                        QuestionTypeBean typeBean = new QuestionTypeBean();
                        typeBean.id = item.id;
                        typeBean.name = item.name;
                        typeBean.count = 0;
                        typeNum.put(item.id, typeBean);
                        EventBus.getDefault().post(new PracticeTypeNumEvent(typeNum));
                    }
                } else {  //数量输入框没东西的时候

                    // Cleared input removes the type if present and still posts, so the bottom
                    // summary refreshes.
                    QuestionTypeBean typeBean = new QuestionTypeBean();
                    typeBean.id = item.id;
                    typeBean.name = item.name;
                    typeBean.count = 0;
                    // 当没有东西时，移除这个类型
                    if (typeNum.containsKey(typeBean.id)) {
                        typeNum.remove(typeBean.id);
                    }
                    EventBus.getDefault().post(new PracticeTypeNumEvent(typeNum));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the raw text, without trimming, into the bound item. This is what the
                // `setText` at bind time restores.
                String inputNum = s.toString();
                if (TextUtils.isEmpty(inputNum)) {
                    item.num = "";
                } else {
                    item.num = s.toString();
                }
            }
        };
        holder.et_qs_num.addTextChangedListener(textWatcher);
        // Saved under the `EditText`'s own id as tag key, so the next bind can find this watcher
        // and remove it.
        holder.et_qs_num.setTag(R.id.et_qs_num, textWatcher);
    }

    /**
     * Caches the name, count and input views found in `item_practice_num` once per holder.
     */
    class PracticeNumHodler extends RecyclerView.ViewHolder {

        TextView tv_qs_name;
        TextView tv_qs_count;
        EditText et_qs_num;

        public PracticeNumHodler(View itemView) {
            super(itemView);
            tv_qs_name = (TextView) itemView.findViewById(R.id.tv_qs_name);
            tv_qs_count = (TextView) itemView.findViewById(R.id.tv_qs_count);
            et_qs_num = (EditText) itemView.findViewById(R.id.et_qs_num);
        }


    }

}
