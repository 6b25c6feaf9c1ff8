/*
 * Base class for the app's RecyclerView holders. It keeps the context and an optional click
 * callback, and subclasses fill the row in initData, initHeader or initFoot.
 */
package com.android.lexin.model.adapter.recycViewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.android.lexin.model.Interface.AdapterInterface;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    private Context context;
    private AdapterInterface adapterInterface;

    public BaseRecyclerViewHolder(int layoutId,Context context) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied to the item view.
        super(LayoutInflater.from(context).inflate(layoutId, null));
        this.context = context;
    }
    public BaseRecyclerViewHolder(View view,Context context){
        super(view);
        this.context = context;
    }

    public void setAdapterInterface(AdapterInterface adapterInterface) {
        this.adapterInterface = adapterInterface;
    }

    public abstract void initData(T data);
    public abstract void initHeader(Object o);
    public abstract void initFoot(Object o);

    /**
     * Does nothing when no callback was set, so a holder can be bound before an adapter attaches
     * one.
     */
    protected void adapterInterface(T data, int requestCode){
        if (adapterInterface != null) {
            adapterInterface.onItemClick(data,requestCode);
        }
    }

    protected Context getContext() {
        return context;
    }
}
