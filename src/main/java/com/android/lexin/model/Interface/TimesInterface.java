package com.android.lexin.model.Interface;

/**
 * @功能描述 :  Integer 转换器
 */

public interface TimesInterface {
    /**
     * 返回时间数
     *
     * @param times 时间
     */
    void onTimesResult(int times);

}
