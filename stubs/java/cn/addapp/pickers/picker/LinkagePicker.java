/* Small replacement for the AddApp pickers library written for this app: only the members the app calls. */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnMoreItemPickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with two or three linked columns: the second column's items depend on the first
 * choice, and the third on the first two. Each column is a list in which the chosen row is drawn
 * in the selected colour. Submitting hands the chosen items to the listener.
 */
public class LinkagePicker {

    /**
     * Supplies the items of each column.
     */
    public interface DataProvider {

        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    private final Activity activity;
    private final DataProvider provider;
    private int topLineHeight = 1;
    private CharSequence titleText = "";
    private int titleTextColor = Color.BLACK;
    private CharSequence cancelText = "取消";
    private int cancelTextColor = Color.BLACK;
    private CharSequence submitText = "确定";
    private int submitTextColor = Color.BLACK;
    private int selectedTextColor = Color.BLACK;
    private int unSelectedTextColor = Color.GRAY;
    private final float[] columnWeights = {1f, 1f, 1f};
    private LineConfig lineConfig = new LineConfig();
    private OnMoreItemPickListener<String> listener;

    private Column firstColumn;
    private Column secondColumn;
    private Column thirdColumn;

    public LinkagePicker(Activity activity, DataProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }

    /**
     * Height in dp of the line under the title bar; 0 hides it.
     */
    public void setTopLineHeight(int height) {
        topLineHeight = height;
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setCancelText(CharSequence text) {
        cancelText = text;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitText(CharSequence text) {
        submitText = text;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    public void setUnSelectedTextColor(int color) {
        unSelectedTextColor = color;
    }

    /**
     * Relative widths of the first and second columns.
     */
    public void setColumnWeight(float firstWeight, float secondWeight) {
        columnWeights[0] = firstWeight;
        columnWeights[1] = secondWeight;
    }

    public void setLineConfig(LineConfig config) {
        lineConfig = config;
    }

    public void setOnMoreItemPickListener(OnMoreItemPickListener<String> listener) {
        this.listener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = headerText(cancelText, cancelTextColor);
        TextView title = headerText(titleText, titleTextColor);
        TextView submit = headerText(submitText, submitTextColor);
        header.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        header.addView(submit, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        if (topLineHeight > 0) {
            View line = new View(activity);
            line.setBackgroundColor(lineConfig.getColor());
            root.addView(line, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(topLineHeight)));
        }

        LinearLayout columns = new LinearLayout(activity);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        firstColumn = new Column();
        secondColumn = new Column();
        thirdColumn = provider.isOnlyTwo() ? null : new Column();
        columns.addView(firstColumn.list, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, columnWeights[0]));
        columns.addView(secondColumn.list, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, columnWeights[1]));
        if (thirdColumn != null) {
            columns.addView(thirdColumn.list, new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, columnWeights[2]));
        }
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));

        firstColumn.setItems(provider.provideFirstData());
        refreshSecond();
        // Columns here are plain lists in which a tap chooses the row, unlike the library's
        // picker, whose columns are scroll wheels that choose the row they stop on.
        firstColumn.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                firstColumn.select(position);
                refreshSecond();
            }
        });
        secondColumn.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                secondColumn.select(position);
                refreshThird();
            }
        });
        if (thirdColumn != null) {
            thirdColumn.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    thirdColumn.select(position);
                }
            });
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String first = firstColumn.selectedItem();
                String second = secondColumn.selectedItem();
                String third = thirdColumn == null ? null : thirdColumn.selectedItem();
                // Nothing is handed back while a shown column has no items to choose from.
                if (listener != null && first != null && second != null
                        && (thirdColumn == null || third != null)) {
                    listener.onItemPicked(first, second, third);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.show();
    }

    private void refreshSecond() {
        secondColumn.setItems(provider.provideSecondData(firstColumn.selected));
        refreshThird();
    }

    private void refreshThird() {
        if (thirdColumn != null) {
            thirdColumn.setItems(provider.provideThirdData(firstColumn.selected, secondColumn.selected));
        }
    }

    private TextView headerText(CharSequence text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int dp(float value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * One column: a list of texts and the index of the chosen row.
     */
    private class Column extends BaseAdapter {

        final ListView list;
        final List<String> items = new ArrayList<>();
        int selected;

        Column() {
            list = new ListView(activity);
            list.setDivider(new ColorDrawable(lineConfig.getColor()));
            list.setDividerHeight(1);
            list.setVerticalScrollBarEnabled(false);
            list.setAdapter(this);
        }

        void setItems(List<String> data) {
            items.clear();
            if (data != null) {
                items.addAll(data);
            }
            selected = 0;
            notifyDataSetChanged();
            list.setSelection(0);
        }

        void select(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        String selectedItem() {
            return selected < items.size() ? items.get(selected) : null;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(activity);
                row.setGravity(Gravity.CENTER);
                row.setSingleLine(true);
                row.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            }
            boolean chosen = position == selected;
            row.setText(items.get(position));
            row.setTextColor(chosen ? selectedTextColor : unSelectedTextColor);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, chosen ? 17 : 15);
            return row;
        }
    }
}
