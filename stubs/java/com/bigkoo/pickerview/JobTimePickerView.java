/* Small replacement for the Android-PickerView library written for this app: only the members the app calls. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month and day wheels shown inside a container of the screen. The wheels open on today's
 * date (kept within the year range) and every turn reports the chosen date as yyyy-MM-dd.
 */
public class JobTimePickerView {

    /**
     * Which wheels are shown; year, month and day is the only layout.
     */
    public enum Type {
        YEAR_MONTH_DAY
    }

    /**
     * Receives the chosen date, as yyyy-MM-dd, whenever a wheel turns.
     */
    public interface OnTimeSelectListener {

        void onTimeReturn(String time);
    }

    /**
     * The wheels themselves.
     */
    public final WheelTime wheelTime;

    private OnTimeSelectListener listener;

    public JobTimePickerView(Context context, Type type, int startYear, int endYear) {
        wheelTime = new WheelTime(context, startYear, endYear);
    }

    public void setCyclic(boolean cyclic) {
        wheelTime.setCyclic(cyclic);
    }

    /**
     * Adds the wheels to the container, filling its width.
     */
    public void showInContainer(ViewGroup container) {
        ViewGroup oldParent = (ViewGroup) wheelTime.view.getParent();
        if (oldParent != null) {
            oldParent.removeView(wheelTime.view);
        }
        container.addView(wheelTime.view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A row of date wheels; the day wheel follows the length of the chosen month.
     */
    public class WheelTime {

        private final LinearLayout view;
        private final NumberPicker year;
        private final NumberPicker month;
        private final NumberPicker day;

        WheelTime(Context context, int startYear, int endYear) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            year = newWheel(context);
            month = newWheel(context);
            day = newWheel(context);

            Calendar today = Calendar.getInstance();
            int lastYear = Math.max(startYear, endYear);
            year.setMinValue(startYear);
            year.setMaxValue(lastYear);
            year.setValue(Math.max(startYear, Math.min(lastYear, today.get(Calendar.YEAR))));
            month.setMinValue(1);
            month.setMaxValue(12);
            month.setValue(today.get(Calendar.MONTH) + 1);
            day.setMinValue(1);
            updateDayRange();
            day.setValue(Math.min(today.get(Calendar.DAY_OF_MONTH), day.getMaxValue()));

            NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (picker != day) {
                        updateDayRange();
                    }
                    if (listener != null) {
                        listener.onTimeReturn(getTimeYMD());
                    }
                }
            };
            year.setOnValueChangedListener(onChange);
            month.setOnValueChangedListener(onChange);
            day.setOnValueChangedListener(onChange);
        }

        /**
         * The chosen date as yyyy-MM-dd.
         */
        public String getTimeYMD() {
            return String.format(Locale.US, "%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
        }

        void setCyclic(boolean cyclic) {
            year.setWrapSelectorWheel(cyclic);
            month.setWrapSelectorWheel(cyclic);
            day.setWrapSelectorWheel(cyclic);
        }

        private void updateDayRange() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year.getValue(), month.getValue() - 1, 1);
            boolean wrap = day.getWrapSelectorWheel();
            day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            day.setWrapSelectorWheel(wrap);
        }

        private NumberPicker newWheel(Context context) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            view.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return wheel;
        }
    }
}
