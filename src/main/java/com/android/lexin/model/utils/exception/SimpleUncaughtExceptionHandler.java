/*
 * A crash handler that writes an uncaught throwable's stack trace to a string and logs it. It then
 * posts the trace, with device and user details, to a server through the network converter.
 * Finally it passes the crash on to whichever default handler was installed before it. The
 * previous handler and the converter are both captured once, at construction.
 */
package com.android.lexin.model.utils.exception;

import android.content.Context;
import android.os.Build;

import com.android.lexin.model.utils.MyAppUtils;
import com.android.networklibrary.Converter;
import com.android.networklibrary.HttpResult;
import com.google.gson.JsonObject;
import com.vise.log.ViseLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class SimpleUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler{

    private Context mContext;
    private Converter converter;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public SimpleUncaughtExceptionHandler(Context context){
        mContext = context;
        // The handler in place before this one; it ends the process once the crash is reported.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The login token is read once, here, and handed to the converter that sends every report.
        converter = Converter.getInitialization(MyAppUtils.getToken(context.getApplicationContext()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // printStackTrace into a StringWriter yields the whole trace, including any causes, as one
        // string.
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);

        String errorReport = info.toString();
        ViseLog.e("全局异常: errorReport=" + errorReport);

        //上传到服务器
        dumpPhoneInfo(errorReport);
        // If no handler existed before this one, the method just returns after reporting, with no
        // further handling.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Builds the JSON report body. It holds fixed client strings, the OS release joined to the
     * device model, the current time in epoch milliseconds, the stack trace and the stored user
     * id.
     */
    private void dumpPhoneInfo(String errorReport){
        JsonObject json = new JsonObject();
        json.addProperty("cli", "Android");
        json.addProperty("cli_os", Build.VERSION.RELEASE+"_Model:"+Build.MODEL);
        json.addProperty("cli_os_version", "1.1.1");
        json.addProperty("occurred_at", System.currentTimeMillis());
        json.addProperty("stack", errorReport);
        json.addProperty("user_id", MyAppUtils.getUserid(mContext));
        // The outcome is only logged; a failed upload is neither retried nor stored.
        converter.requestException(json, mContext, new HttpResult() {
            @Override
            public void onSuccess(Object result, Object... object) {
                ViseLog.e("全局异常提交成功");
            }

            @Override
            public void onError(String error, Object... object) {
                ViseLog.e("全局异常提交失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
