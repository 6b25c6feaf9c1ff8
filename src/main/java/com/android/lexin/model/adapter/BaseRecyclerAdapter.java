/*
 * Lays out a RecyclerView list as three bands in a row: header objects first, then content items,
 * then footer objects. The content band is capped by maxItem when maxItem is above zero.
 * getItemViewType and onBindViewHolder work out the band bounds from the same three sizes.
 * onBindViewHolder subtracts the lengths of the earlier bands to turn an adapter position into an
 * index in the matching list. Subclasses build one holder per view type, and each mutator calls
 * notifyDataSetChanged, so the whole list is redrawn after any change.
 */
package com.android.lexin.model.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.lexin.model.Interface.AdapterInterface;
import com.android.lexin.model.adapter.recycViewHolder.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /**
     * View-type codes that are handed to baseRecyclerViewHolder, so a subclass can pick a layout
     * for each band.
     */
    public final int CONTENT = 0, HEADER = 1, FOOT = 2;
    private List<T> data;
    private List headerList;
    private List footList;
    private Context context;
    private AdapterInterface adapterInterface;
    /**
     * 0 means no cap. A positive value limits the content band: maxItem 5 with 10 items shows 5,
     * and maxItem 20 with 10 items shows 10.
     */
    private int maxItem = 0;

    public BaseRecyclerAdapter(@NonNull Context context, List<T> data) {
        // Copies the list, so later changes to the caller's list do not reach the adapter; null
        // becomes an empty list, and the field is never reassigned after this.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.context = context;
    }

    /**
     * 设置点击事件通用接口
     */
    public void setAdapterInterface(AdapterInterface adapterInterface) {
        this.adapterInterface = adapterInterface;
    }

    /**
     * 设置合理的 最大 Item 数量
     */
    public void setMaxItem(int maxItem) {
        // Negative values are clamped to 0, which removes the cap.
        this.maxItem = maxItem < 0 ? 0 : maxItem;
    }

    public int getMaxItem() {
        return maxItem;
    }

    @Override
    public int getItemViewType(int position) {
        int HEADER_NUM = headerList == null ? 0 : headerList.size();
        // CONTENT_NUM and FOOT_NUM are exclusive end positions, not counts. With 2 headers, 10
        // items, maxItem 5 and 1 footer, the bounds are 2, 7 and 8, so position 7 is FOOT.
        int CONTENT_NUM = HEADER_NUM + (maxItem == 0 ? data.size() : maxItem > data.size() ? data.size() : maxItem);
        int FOOT_NUM = CONTENT_NUM + (footList == null ? 0 : footList.size());
        if (position < HEADER_NUM) {
            return HEADER;
        } else if (position < CONTENT_NUM) {
            return CONTENT;
        } else if (position < FOOT_NUM) {
            return FOOT;
        } else {
            // Positions past the footer band get -1, which matches no case in onBindViewHolder, so
            // nothing is bound.
            return -1;
        }

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The interface is attached only if it has been set, so holders created before
        // setAdapterInterface keep none.
        BaseRecyclerViewHolder baseRecyclerViewHolder = baseRecyclerViewHolder(context, viewType);
        if (adapterInterface != null)
            baseRecyclerViewHolder.setAdapterInterface(adapterInterface);
        return baseRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case HEADER://头部
                holder.initHeader(headerList.get(position));
                break;
            case CONTENT://内容
                //需要减去 表头长度
                holder.initData(data.get(position - (headerList == null ? 0 : headerList.size())));
                break;
            case FOOT://
                //需要减去 内容长度、表头长度
                holder.initFoot(footList.get(position - (headerList == null ? 0 : headerList.size()) - (maxItem == 0 ? data.size() : maxItem > data.size() ? data.size() : maxItem)));
                break;
        }
    }

    @Override
    public int getItemCount() {
        int headerL = 0;
        int footL = 0;

        if (headerList != null && headerList.size() > 0) {
            headerL = headerList.size();
        }

        if (footList != null && footList.size() > 0) {
            footL = footList.size();
        }

        // Uses the same content cap as getItemViewType, so the count and the band bounds agree.
        return headerL + (maxItem == 0 ? data.size() : maxItem > data.size() ? data.size() : maxItem) + footL;
    }

    public void addHeader(Object o) {
        if (headerList == null) {
            headerList = new ArrayList();
        }
        headerList.add(o);
        // Header objects can be of any type and are passed to the holder's initHeader unchanged.
        notifyDataSetChanged();
    }

    public void addFoot(Object o) {
        if (footList == null) {
            footList = new ArrayList();
        }
        footList.add(o);
        notifyDataSetChanged();
    }

    public void clearFoot() {
        if (footList != null) {
            footList.clear();
        }
        // Notifies even when no footer list has been created yet.
        notifyDataSetChanged();
    }

    public abstract BaseRecyclerViewHolder baseRecyclerViewHolder(Context context, int viewType);

    public void setData(List<T> data) {
        this.data.clear();
        // Replaces the contents in place, so the list copied in the constructor stays the
        // adapter's only data list.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(T data) {
        this.data.add(data);
        notifyDataSetChanged();
    }

    public void addAllData(List<T> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        // Returns the adapter's own list, not a copy; changing it directly skips
        // notifyDataSetChanged.
        return data;
    }
}
