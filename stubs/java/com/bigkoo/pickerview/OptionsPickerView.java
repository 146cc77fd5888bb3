/* Small replacement for the Android-PickerView library written for this app: only the members the app calls. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.addapp.pickers.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with one to three wheels. The second wheel lists the items that belong to the
 * first choice and the third those of the first two choices. Confirming hands the chosen indexes
 * to the listener. Items show their picker text when they are IPickerViewData, else toString().
 */
public class OptionsPickerView<T> {

    /**
     * Receives the chosen index of each wheel; an absent or empty wheel gives 0.
     */
    public interface OnOptionsSelectListener {

        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<T> items1 = new ArrayList<>();
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private boolean linkage = true;
    private final boolean[] cyclic = {false, false, false};
    private final int[] selected = {0, 0, 0};
    private OnOptionsSelectListener listener;
    private Dialog dialog;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;
    private LinearLayout wheelRow;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options1Items) {
        setPicker(options1Items, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    /**
     * Sets the items of the wheels. With linkage, changing a wheel moves the wheels after it back
     * to their first item; without it they keep their index where the new list allows.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        items1 = options1Items == null ? new ArrayList<T>() : options1Items;
        items2 = options2Items;
        items3 = options3Items;
        this.linkage = linkage;
        selected[0] = 0;
        selected[1] = 0;
        selected[2] = 0;
        if (dialog != null) {
            createWheels();
            refreshWheels(0);
        }
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
    }

    /**
     * Indexes the wheels show when the picker opens.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) {
            dialog = buildDialog();
            createWheels();
        }
        refreshWheels(0);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * The picker is an Android Dialog pinned to the bottom of the window, holding platform
     * NumberPicker wheels. Android-PickerView draws its own wheel views instead.
     */
    private Dialog buildDialog() {
        final Dialog built = new Dialog(context);
        built.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = headerButton("取消");
        TextView submit = headerButton("确定");
        header.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        header.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        header.addView(submit, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setPadding(dp(8), dp(8), dp(8), dp(8));
        root.addView(wheelRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                built.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                built.dismiss();
                // With nothing in the first wheel there is no choice to hand back.
                if (listener != null && !items1.isEmpty()) {
                    listener.onOptionsSelect(selected[0], selected[1], selected[2]);
                }
            }
        });

        built.setContentView(root);
        Window window = built.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        return built;
    }

    /**
     * Makes one wheel per level of data: the second and third only when their lists are set.
     */
    private void createWheels() {
        wheelRow.removeAllViews();
        wheel1 = newWheel(wheelRow);
        wheel2 = items2 == null ? null : newWheel(wheelRow);
        wheel3 = items2 == null || items3 == null ? null : newWheel(wheelRow);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selected[0] = newVal;
                if (linkage) {
                    selected[1] = 0;
                    selected[2] = 0;
                }
                refreshWheels(1);
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[1] = newVal;
                    if (linkage) {
                        selected[2] = 0;
                    }
                    refreshWheels(2);
                }
            });
        }
        if (wheel3 != null) {
            wheel3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[2] = newVal;
                }
            });
        }
    }

    /**
     * Fills the wheels from the given level on (0 for all) from the current choices, clamping
     * each index to its list. The wheel that just turned is not refilled.
     */
    private void refreshWheels(int fromLevel) {
        if (fromLevel <= 0) {
            selected[0] = fill(wheel1, items1, selected[0], cyclic[0]);
        }
        if (wheel2 == null) {
            selected[1] = 0;
        } else if (fromLevel <= 1) {
            List<T> second = selected[0] < items2.size() ? items2.get(selected[0]) : null;
            selected[1] = fill(wheel2, second, selected[1], cyclic[1]);
        }
        if (wheel3 != null) {
            List<ArrayList<T>> thirdGroup = selected[0] < items3.size() ? items3.get(selected[0]) : null;
            List<T> third = thirdGroup != null && selected[1] < thirdGroup.size()
                    ? thirdGroup.get(selected[1]) : null;
            selected[2] = fill(wheel3, third, selected[2], cyclic[2]);
        } else {
            selected[2] = 0;
        }
    }

    private int fill(NumberPicker wheel, List<T> items, int index, boolean wrap) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(1, count)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = textOf(items.get(i));
        }
        int value = Math.max(0, Math.min(index, texts.length - 1));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(wrap);
        wheel.setEnabled(count > 0);
        return value;
    }

    private String textOf(Object item) {
        if (item instanceof IPickerViewData) {
            String text = ((IPickerViewData) item).getPickerViewText();
            return text == null ? "" : text;
        }
        return item == null ? "" : item.toString();
    }

    private NumberPicker newWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private TextView headerButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFF3F8CFF);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
