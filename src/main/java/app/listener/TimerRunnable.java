package app.listener;

import android.os.Message;

import com.privilor.Beta.MainActivity;

public final class TimerRunnable implements Runnable {
    public final MainActivity activity;

    public TimerRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Never exits, so this must run on its own thread.
        while (true) {
            long now = System.currentTimeMillis();
            long waitTime = activity.syncTime - now;
            // When syncTime has already passed, the message is sent without waiting.
            if (waitTime > 0) {
                try {
                    Thread.sleep(waitTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            MainActivity mainAty = this.activity;
            //同步线程是一直循环的，syncTime表示下次循环的启动时间
            synchronized (mainAty) {
                // The activity lock guards this write against other writers of syncTime.
                mainAty.syncTime = System.currentTimeMillis() + 1802354688L;
            }
            Message message = new Message();
            message.what = 3;
            activity.syncHandler.sendMessage(message);
        }
    }
}
