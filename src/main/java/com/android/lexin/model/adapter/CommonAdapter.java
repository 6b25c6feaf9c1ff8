/*
 * An adapter whose subclasses only implement convert. getView asks CommonViewHolder for a recycled
 * or new row of mItemLayoutId, lets convert fill it, and returns its root view. The list is held
 * by reference, so a caller that changes it outside addData or remove must call
 * notifyDataSetChanged itself, as SearchActivity does.
 */
package com.android.lexin.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每行使用 layoutId，子类在 convert 中绑定数据。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Every row is inflated from this one layout.
     */
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder tagged on convertView when there is one. Otherwise a new row is
        // inflated.
        CommonViewHolder viewHolder = CommonViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void convert(CommonViewHolder helper, T item);

    public List<T> getDatas() {
        return mDatas;
    }

    public void remove(T item) {
        if (mDatas == null) {
            return;
        }
        // 先按引用查找，避免 equals 依赖的字段为 null
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i) == item) {
                mDatas.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
        // Used only when no element is the same object as item. It notifies only if equals found a
        // match.
        if (mDatas.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void addData(T item) {
        // Appends to the shared list and redraws.
        mDatas.add(item);
        notifyDataSetChanged();
    }
}
