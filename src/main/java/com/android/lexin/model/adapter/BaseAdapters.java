/*
 * A base list adapter that keeps the caller's list by reference, together with a context and a
 * LayoutInflater. Row count and items come straight from that list. remove deletes by identity
 * first and by equals second, refreshing the list only when something was actually removed.
 */
package com.android.lexin.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有数据和 LayoutInflater，子类只需实现 getView。
 */
public abstract class BaseAdapters<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> dataSet;

    public BaseAdapters(Context context, List<T> dataSet) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataSet = dataSet;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return dataSet == null ? 0 : dataSet.size();
    }

    @Override
    public T getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position.
        return position;
    }

    /**
     * 删除一项并刷新。
     */
    public void remove(T item) {
        if (dataSet == null) {
            return;
        }
        // 先按引用查找，避免 equals 依赖的字段为 null
        for (int i = 0; i < dataSet.size(); i++) {
            if (dataSet.get(i) == item) {
                dataSet.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
        // Used only when no element is the same object as item. It notifies only if equals found a
        // match.
        if (dataSet.remove(item)) {
            notifyDataSetChanged();
        }
    }
}
