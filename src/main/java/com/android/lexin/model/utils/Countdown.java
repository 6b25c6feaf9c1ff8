/*
 * Counts down once per second on its own thread and reports each remaining value through a
 * Handler, on the thread whose Looper the constructor ran on. run decrements, sleeps a second,
 * then posts the new count. A start of 60 therefore delivers 59, 58 and so on down to 0, the last
 * about 60 seconds in. stopTime ends the loop and makes the handler drop messages still queued.
 */
package com.android.lexin.model.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.android.lexin.model.Interface.TimesInterface;

public class Countdown extends Thread {

    private volatile int times = 0;
    private TimesInterface timesInterface;
    private Handler handler;
    private volatile boolean isStop = false;

    public Countdown(int times, TimesInterface callback) {
        this.times = times;
        this.timesInterface = callback;
        // new Handler() binds to the constructing thread's Looper, so the constructor must run on
        // a thread that has one, such as the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (isStop) return;
                int Times = msg.getData().getInt("time", 0);
                timesInterface.onTimesResult(Times);
            }
        };
    }

    @Override
    public void run() {
        while (times > 0 && !isStop) {
            times--;
            if (handler != null) {
                try {
                    Thread.sleep(1000);
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("time", times);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * While running, the new value takes effect at the next loop check, so the count continues
     * from it.
     */
    public void ResetTimes(int times) {
        this.times = times;
    }

    public void stopTime(){
        isStop = true;
    }

    /**
     * 发送验证码按钮倒计时 60 秒：期间不可点并显示剩余秒数，结束后恢复为 idleText。
     */
    public static Countdown onButton(final TextView button, final String idleText) {
        // Stays disabled until the 0 callback arrives; calling stopTime on the returned object
        // suppresses that callback too.
        button.setEnabled(false);
        Countdown countdown = new Countdown(60, new TimesInterface() {
            @Override
            public void onTimesResult(int times) {
                if (times <= 0) {
                    button.setText(idleText);
                    button.setEnabled(true);
                } else {
                    button.setText(times + "s后重新发送");
                }
            }
        });
        countdown.start();
        return countdown;
    }
}
