/*
 * Callback contract through which HttpSubscriber reports success, error messages and completion.
 */
package com.android.networklibrary;

public interface HttpResult<T> {

    void onSuccess(T t, Object... objects);

    void onFinish();

    void onError(String errorMsg, Object... objects);
}
