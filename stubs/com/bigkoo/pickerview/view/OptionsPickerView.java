// Stand-in for the picker library's OptionsPickerView (not served by any registry): a bottom dialog with a title bar
// (cancel, title, submit) and three linked columns (e.g. province -> its cities -> its counties).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

/**
 * Shows a full-screen transparent dialog with a tap-to-dismiss mask, a title bar and three
 * ListViews. Unlike the library's scrolling wheels, a row is chosen by tapping it. Each tap stores
 * the row, clamps the later columns to their current lists and redraws every column.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder b;
    private final Dialog dialog;
    private final TextView submitView;
    private final ListView[] columns = new ListView[3];
    private final int[] selected = new int[3];
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        b = builder;
        Context c = b.context;
        selected[0] = b.option1;
        selected[1] = b.option2;
        selected[2] = b.option3;

        FrameLayout mask = new FrameLayout(c);
        mask.setBackgroundColor(b.backgroundId);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(c);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true); // taps on the panel do not reach the mask
        mask.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(b.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(c, "取消", b.cancelColor, b.buttonTextSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = text(c, b.titleText, b.titleColor, b.titleSize);
        submitView = text(c, "确定", b.submitColor, b.buttonTextSize);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(-2, dp(44)));
        bar.addView(title, new LinearLayout.LayoutParams(0, dp(44), 1f));
        bar.addView(submitView, new LinearLayout.LayoutParams(-2, dp(44)));
        panel.addView(bar, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout wheels = new LinearLayout(c);
        wheels.setBackgroundColor(b.bgColor);
        for (int i = 0; i < 3; i++) {
            final int col = i;
            ListView lv = new ListView(c);
            lv.setDivider(new ColorDrawable(b.dividerColor));
            lv.setDividerHeight(1);
            lv.setVerticalScrollBarEnabled(false);
            lv.setAdapter(new ColumnAdapter(col));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    select(col, position);
                }
            });
            columns[i] = lv;
            wheels.addView(lv, new LinearLayout.LayoutParams(0, dp(220), 1f));
        }
        panel.addView(wheels, new LinearLayout.LayoutParams(-1, -2));

        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mask);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            w.setDimAmount(0f);
        }
    }

    /** Sets the three levels; options2 (and options3) may be null for fewer columns. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1 == null ? Collections.<T>emptyList() : options1;
        items2 = options2;
        items3 = options3;
        columns[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        columns[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        setSelectOptions(selected[0], selected[1], selected[2]);
    }

    /** Selects rows programmatically (clamped to the lists); does not call the change listener. */
    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        clamp(0);
        refresh();
    }

    /** The selected row of each column (0 for an empty column). */
    public int[] getCurrentItems() {
        return selected.clone();
    }

    /** Column i's list (0, 1 or 2), e.g. for a test to click a row. */
    public ListView getColumn(int i) {
        return columns[i];
    }

    /** Submits: calls the select listener with the current rows, then dismisses. */
    public void returnData() {
        if (b.selectListener != null) b.selectListener.onOptionsSelect(selected[0], selected[1], selected[2], submitView);
        dismiss();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }

    private void select(int col, int row) {
        selected[col] = row;
        // With restoreItem false the later indices are kept and only clamped. For example, a
        // stored second index of 5 becomes 2 when the newly chosen first row has three children.
        for (int i = col + 1; i < 3; i++) if (b.restoreItem) selected[i] = 0;
        clamp(col + 1);
        refresh();
        if (b.changeListener != null) b.changeListener.onOptionsSelectChanged(selected[0], selected[1], selected[2]);
    }

    private void clamp(int from) {
        for (int i = from; i < 3; i++) {
            int n = rows(i).size();
            selected[i] = n == 0 ? 0 : Math.max(0, Math.min(selected[i], n - 1));
        }
    }

    private List<T> rows(int col) {
        List<T> none = Collections.emptyList();
        if (col == 0) return items1;
        if (selected[0] < 0) return none;
        if (col == 1) return items2 == null || selected[0] >= items2.size() || items2.get(selected[0]) == null
                ? none : items2.get(selected[0]);
        if (items3 == null || selected[1] < 0 || selected[0] >= items3.size() || items3.get(selected[0]) == null
                || selected[1] >= items3.get(selected[0]).size()) return none;
        List<T> l = items3.get(selected[0]).get(selected[1]);
        return l == null ? none : l;
    }

    private void refresh() {
        for (int i = 0; i < 3; i++) {
            ((BaseAdapter) columns[i].getAdapter()).notifyDataSetChanged();
            // This only scrolls the chosen row to about two rows below the top, rather than
            // centring it on a wheel as the library does.
            columns[i].setSelection(Math.max(0, selected[i] - 2));
        }
    }

    private TextView text(Context c, String s, int color, int sp) {
        TextView tv = new TextView(c);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), 0, dp(16), 0);
        return tv;
    }

    private int dp(int v) {
        return (int) (v * b.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ColumnAdapter extends BaseAdapter {
        private final int col;

        ColumnAdapter(int col) {
            this.col = col;
        }

        @Override
        public int getCount() {
            return rows(col).size();
        }

        @Override
        public Object getItem(int position) {
            return rows(col).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView
                    : text(parent.getContext(), "", 0, b.contentTextSize);
            tv.setText(String.valueOf(getItem(position)));
            boolean on = position == selected[col];
            tv.setTextColor(on ? b.textColorCenter : b.textColorOut);
            tv.setBackgroundColor(on ? 0x11000000 : 0);
            tv.setSingleLine(true);
            tv.setPadding(dp(4), dp(10), dp(4), dp(10));
            return tv;
        }
    }
}
