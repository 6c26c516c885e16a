package hu.obratix.modules.view.client.poll.pollgroup.quiz;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown on the main thread that can be paused and resumed. onTick is called every
 * countDownInterval with the time left while at least one interval is left, and onFinish once the
 * time is up. A paused timer keeps its remaining time, even through cancel; cancelling a running
 * timer ends it.
 */
public abstract class CountDownTimerWithPause {

    private final long millisOnTimer;

    private final long countDownInterval;

    private final boolean runAtStart;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Time left while not running. */
    private long remaining;

    /** Elapsed-realtime moment of the end while running. */
    private long stopTime;

    private boolean running;

    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remaining = 0;
                onFinish();
            } else if (left < countDownInterval) {
                handler.postDelayed(this, left);
            } else {
                onTick(left);
                handler.postDelayed(this, countDownInterval);
            }
        }
    };

    public CountDownTimerWithPause(long millisOnTimer, long countDownInterval, boolean runAtStart) {
        this.millisOnTimer = millisOnTimer;
        this.countDownInterval = countDownInterval;
        this.runAtStart = runAtStart;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Sets the full time, and starts the countdown when runAtStart was given.
     */
    public void create() {
        remaining = millisOnTimer;
        if (runAtStart) {
            resume();
        }
    }

    public void pause() {
        if (running) {
            remaining = stopTime - SystemClock.elapsedRealtime();
            stop();
        }
    }

    public void resume() {
        if (!running && remaining > 0) {
            started = true;
            running = true;
            stopTime = SystemClock.elapsedRealtime() + remaining;
            handler.post(tick);
        }
    }

    public void cancel() {
        if (running) {
            remaining = 0;
        }
        stop();
    }

    private void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }

    public boolean hasBeenStarted() {
        return started;
    }
}
