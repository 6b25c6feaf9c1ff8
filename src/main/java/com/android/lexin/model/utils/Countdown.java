package com.android.lexin.model.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.lexin.model.Interface.TimesInterface;

public class Countdown extends Thread {

    private int times = 0;
    private TimesInterface timesInterface;
    private Handler handler;
    private boolean isStop = false;

    public Countdown(int times, TimesInterface callback) {
        this.times = times;
        this.timesInterface = callback;
        // Created in the constructor, so the handler uses the constructing thread's Looper. That
        // thread must have one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Ticks already queued when stopTime() runs are dropped here.
                if (isStop) return;
                int Times = msg.getData().getInt("time", 0);
                timesInterface.onTimesResult(Times);
            }
        };
    }

    @Override
    public void run() {
        while (times > 0 && !isStop) {
            // Decremented before the sleep, so a start of 3 delivers 2, 1 and 0, one second apart.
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
     * Takes effect at the loop's next check. It only extends the count if the thread is still
     * running.
     */
    public void ResetTimes(int times) {
        this.times = times;
    }

    public void stopTime(){
        isStop = true;
    }
}
