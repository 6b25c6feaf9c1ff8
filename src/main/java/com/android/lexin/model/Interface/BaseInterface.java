package com.android.lexin.model.Interface;

/**
 * @功能描述 : 通用接口器
 */

public interface BaseInterface<T> {
    /**
     * 通用回调接口
     * @param data 数据
     */

    void onInterface(T data);

}
