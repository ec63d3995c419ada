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
        // Runs on its own thread until the activity is destroyed or the thread is interrupted.
        while (!activity.isDestroyed()) {
            long now = System.currentTimeMillis();
            long waitTime = activity.syncTime - now;
            // When syncTime has already passed, the message is sent without waiting.
            if (waitTime > 0) {
                try {
                    Thread.sleep(waitTime);
                } catch (InterruptedException e) {
                    return;
                }
            }
            MainActivity mainAty = this.activity;
            //同步线程是一直循环的，syncTime表示下次循环的启动时间
            synchronized (mainAty) {
                // The activity lock guards this write against other writers of syncTime. The next
                // sync is an hour away.
                mainAty.syncTime = System.currentTimeMillis() + 3600000L;
            }
            Message message = new Message();
            message.what = 3;
            activity.syncHandler.sendMessage(message);
        }
    }
}
