/*
 * Base for alphabetic lists: an item's section is the upper-cased first char of its letters, or
 * '#' when they are null or empty. Subclasses call showCatalog while binding so only the first row
 * of each section shows its header, and getPositionForSection serves side-index jumps.
 */
package com.android.lexin.model.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 按 letters 排好序的列表：每个字母的第一行显示字母分组头，侧边栏按字母跳转。
 */
public abstract class LetterAdapter<T> extends BaseAdapters<T> {

    public LetterAdapter(Context context, List<T> list) {
        super(context, list);
    }

    protected abstract String getLetters(T item);

    /**
     * 换成新的数据列表并刷新（保留传入的引用）。
     */
    public void updateListView(List<T> list) {
        this.dataSet = list;
        notifyDataSetChanged();
    }

    /**
     * 首字母为 section 的第一行位置，没有返回 -1。
     */
    public int getPositionForSection(int section) {
        // Scans from row 0, so with letters "abe", "bob", "bo" section 'B' gives 1 and section 'C'
        // gives -1.
        for (int i = 0; i < getCount(); i++) {
            if (sectionOf(getLetters(dataSet.get(i))) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 该字母第一次出现的位置显示分组头。
     */
    protected void showCatalog(TextView catalog, int position) {
        int section = sectionOf(getLetters(dataSet.get(position)));
        if (position == getPositionForSection(section)) {
            catalog.setVisibility(View.VISIBLE);
            // The section int is cast back to its char for the header text.
            catalog.setText(String.valueOf((char) section));
        } else {
            catalog.setVisibility(View.GONE);
        }
    }

    /**
     * letters 首字母大写，没有 letters 时为 '#'。
     */
    private static int sectionOf(String letters) {
        if (letters == null || letters.isEmpty()) {
            return '#';
        }
        return Character.toUpperCase(letters.charAt(0));
    }
}
