// Stand-in for AndBase's AbTask: runs an item's get() on a background thread, then its update() on the main thread.
package com.ab.task;

import android.os.Handler;
import android.os.Looper;

public class AbTask {

    public void execute(final AbTaskItem item) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                item.listener.get();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.listener.update();
                    }
                });
            }
        }).start();
    }
}
