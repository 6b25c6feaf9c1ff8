/*
 * Connects one RxJava HTTP subscription to the HttpResult callbacks. onStart checks connectivity
 * and can show a progress dialog. onNext hands each item first to the optional OnHttpResultSuccess
 * saver and then to onSuccess. onCompleted and onError close the dialog and call onFinish. onError
 * turns Retrofit HTTP status codes, timeouts and connection failures into fixed or server-supplied
 * messages, reads the JSON error body for 400, 422 and unlisted codes, and posts a logout event on
 * 401. The varargs objects come back unchanged in onSuccess and in the HTTP-status branches of
 * onError.
 */
package com.android.networklibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.evenBusInfo.EvenLogOutInfo;
import com.android.persistence.OnHttpResultSuccess;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class HttpSubscriber<T> extends Subscriber<T> {
    private Context context;
    /**
     * May be null: every callback site checks it first, so a subscriber without a result still
     * runs but reports nothing.
     */
    private final HttpResult result;
    /**
     * A dialog appears only when this is true, context is non-null and the network is available.
     */
    private boolean isShowDialog = false;
    private Object[] objects;
    private ProgressDialog progressDialog;
    private OnHttpResultSuccess httpResultSuccess;

    public HttpSubscriber(Context context, HttpResult result, boolean isShowDialog, Object... objects) {
        this.context = context;
        this.result = result;
        this.isShowDialog = isShowDialog;
        this.objects = objects;
    }

    /**
     * Delegates with no varargs, which sets objects to an empty array, then replaces it with the
     * caller's extras. Both constructors therefore end up holding the extras they were given.
     */
    public HttpSubscriber(OnHttpResultSuccess<T> httpResultSuccess, Context context, HttpResult result, boolean isShowDialog, Object... object) {
        this(context, result, isShowDialog);
        this.httpResultSuccess = httpResultSuccess;
        objects = object;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With a null context, both the connectivity check and the dialog are skipped, and the
        // request goes ahead without either.
        if (context != null) {
            if (!NetWorkingUtil.isNetWorking(context)) {
                // When the network is unavailable, onError gets only a message and not the extra
                // objects, then onFinish follows.
                if (result != null) {
                    result.onError("网络不可用");
                    result.onFinish();
                }
                if (!isUnsubscribed()) {
                    unsubscribe();
                }
            } else {
                // The null check stops a second dialog if onStart runs again on the same
                // subscriber.
                if (progressDialog == null && isShowDialog) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("正在加载...");
                    progressDialog.show();
                }
            }
        }
    }

    @Override
    public void onCompleted() {
        if (result != null) {
            result.onFinish();
        }
        if (!isUnsubscribed()) {
            unsubscribe();
        }
        // Nulling the field after dismissing means the dialog is dismissed at most once across
        // onCompleted and onError.
        if (progressDialog != null && isShowDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.i("http", e.getClass().getSimpleName());
        String errorMsg = null;
        // The dialog is closed before any branch runs, so it disappears whatever the error type.
        if (progressDialog != null && isShowDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (e instanceof HttpException) {
            HttpException ex = (HttpException) e;
            // The error body can be read only once, so its text is kept in string and each status
            // branch parses that copy.
            ResponseBody responseBody = ex.response().errorBody();
            try {
                String string = responseBody.string();
                int code = ex.code();
                Log.e("okHttp", "code:  " + code + "   " + string);
                switch (ex.code()) {
                    case 400:
                        try {
                            if (result != null) {
                                // For a body such as {"message":"bad phone"}, the message is "bad
                                // phone". A non-JSON body or a missing key throws, and the catch
                                // below reports a fixed format message instead.
                                errorMsg = new JSONObject(string.trim()).getString("message");
                                result.onError(errorMsg, objects);
                                result.onFinish();
                            }
                        } catch (Exception e1) {
                            if (result != null) {
                                result.onError("不能理解你的请求,你的请求格式可能有误。", objects);
                                result.onFinish();
                            }
                        }
                        break;
                    case 401:
                        if (result != null) {
                            result.onFinish();
                            // In this branch, onFinish runs before onError. The logout event is
                            // posted only when result is non-null.
                            result.onError("你已被挤下线，请重新登录", objects);
                            EventBus.getDefault().post(new EvenLogOutInfo("你已被挤下线，请重新登录"));
                        }
                        break;
                    case 403:
                        if (result != null) {
                            if (result != null) {
                                result.onError("没有权限", objects);
                                result.onFinish();
                            }
                        }
                        break;
                    case 404:
                        if (result != null) {
                            result.onError("用户不存在", objects);
                            result.onFinish();
                        }
                        break;
                    case 405:
                        if (result != null) {
                            result.onError("请求行中指定的 HTTP 方法不能被用于请求相应的资源", objects);
                            result.onFinish();
                        }
                        break;
                    case 422:
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject errorsObj = jsonObject.getJSONObject("errors");
                            Iterator<String> it = errorsObj.keys();
                            // Only the array under the first key of "errors" is used, and the loop
                            // keeps just its first element. For {"errors":{"phone":["taken","x"]}}
                            // the message is "taken". An empty array leaves errorMsg null, so the
                            // status code "422" is sent instead.
                            JSONArray jsonArray = errorsObj.getJSONArray(it.next());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (i == 0) {
                                    errorMsg = jsonArray.get(i).toString();
                                }
                            }
                            if (errorMsg == null) {
                                result.onError(String.valueOf(code), objects);
                            } else {
                                result.onError(errorMsg, objects);
                            }
                            result.onFinish();
                        }
                        break;
                    case 429:
                        if (result != null) {
                            result.onError("请求次数达到了上限。请稍候再重试", objects);
                            result.onFinish();
                        }
                        break;
                    case 500:
                        if (result != null) {
                            result.onError("服务器发生错误", objects);
                            result.onFinish();
                        }
                        break;
                    case 503:
                        if (result != null) {
                            result.onError("由于灾难或计划维护，服务暂时无法使用。请稍后再尝试该请求", objects);
                            result.onFinish();
                        }
                        break;
                    default:
                        if (result != null) {
                            // Unlisted status codes use the same "errors" parsing as 422. A body
                            // without an "errors" object throws, and that is handled by the catch
                            // below.
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject errorsObj = jsonObject.getJSONObject("errors");
                            Iterator<String> it = errorsObj.keys();
                            JSONArray jsonArray = errorsObj.getJSONArray(it.next());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (i == 0) {
                                    errorMsg = jsonArray.get(i).toString();
                                }
                            }
                            if (errorMsg == null) {
                                result.onError(String.valueOf(code), objects);
                            } else {
                                result.onError(errorMsg, objects);
                            }
                            result.onFinish();
                        }
                        break;
                }
            } catch (Exception IO_e) {
                Log.e("okHttp_IOe", IO_e.toString());
                if (result != null) {
                    result.onFinish();
                    result.onError("未知异常", objects);
                }
            }
        } else if (e instanceof SocketTimeoutException) {
            Log.e("okHttp_e", e.toString());
            if (result != null) {
                result.onFinish();
                result.onError("连接超时");
            }
        } else if (e instanceof ConnectException) {
            Log.e("okHttp_e", e.toString());
            if (result != null) {
                result.onFinish();
                result.onError("连接异常");
            }
        } else {
            Log.e("okHttp_e", e.toString());
            if (result != null) {
                result.onFinish();
                result.onError("未知异常");
            }
        }
    }

    @Override
    public void onNext(T t) {
        // saveData gets the item before onSuccess runs, so anything it stores is already in place
        // when the caller's success code reads it.
        if (httpResultSuccess != null) {
            httpResultSuccess.saveData(t);
        }
        if (result != null) {
            result.onSuccess(t, objects);
        }
    }
}
