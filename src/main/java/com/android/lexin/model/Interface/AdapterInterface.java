package com.android.lexin.model.Interface;

/**
 *@功能描述 : 列表点击单回调接口
 */

public interface AdapterInterface<T> {
    /**
     * 列表点击
     * @param data  数据
     * @param position  对应位置
     */
    void onItemClick(T data, int position);

}
