package com.calnenex.osdk.ecgbrowser;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Calls tick() repeatedly on its own thread while running is set. It paces frames to
 * intervalMillis and measures fps over windows of at least one second.
 */
public final class FrameRateTicker {

    float fps =   0.0f;

    long rateWindowStart = 0;
    long frameCount   =   0;

    /**
     * The run state of this thread, used to support {@link #stop()}
     */
     AtomicBoolean running  =   new AtomicBoolean(false);

    /**
     * The interval in which the animation frames are rendered.
     */
    protected long intervalMillis =   (long) 0;

    long lastFrameTime    =   0;

    /**
     * Number of animation frames we want to get per second
     */
    long targetFps    =   25;

    /**
     * The current thread that is looping
     */
     Thread thread =   null;

    /**
     * The thread that was looping when {@link #stop()} was last called
     */
     Thread stoppedThread =   null;

    /**
     * Used for naming the thread
     */
     String threadName =   this.getClass().getSimpleName();

     FrameRateTicker.FrameListener listener =   null;

    /**
     * The runnable that is used to call {@link #tick()}, the logic of the animation loop.
     */
     Runnable loop =   new FrameRateTickerRunnable(this);


    public static interface FrameListener {
        public void onStart();
        public void onBeforeTick();
        public void onTick();
    }

    /**
     * Rounds to one decimal, e.g. 24.96 becomes 25.0.
     */
    private static float roundToTenth(float value) {
        return Float.valueOf(Math.round(value * 10) / 10f);
    }

    /**
     * Does nothing while already running, so a second call keeps the first listener and thread.
     */
    void startTicking(FrameRateTicker.FrameListener _listener) {
        if (!running.get()) {
            Thread previous = stoppedThread;
            if (previous != null && previous != Thread.currentThread()) {
                try {
                    previous.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            stoppedThread = null;
            listener = _listener;

            running.set(true);
            thread = new Thread(loop, threadName);
            thread.start();
        }
    }

    private long getIntervalMillis() {
        return intervalMillis;
    }

    private static AtomicBoolean getRunningFlag(FrameRateTicker ticker) {
        return ticker.running;
    }

    private float getFps() {
        return fps;
    }

    private static void detachListenerOf(FrameRateTicker ticker) {
        ticker.listener = null;
    }

    private boolean isRunning() {
        return running.get();
    }

    private long getTargetFps() {
        return targetFps;
    }

    private void detachListener() {
        listener = null;
    }

    void tick() {
        if (rateWindowStart == 0) {
            rateWindowStart = System.currentTimeMillis();
        }

        if (lastFrameTime == 0) {
            lastFrameTime = System.currentTimeMillis();
        }

        // Read once so a listener cleared by another thread cannot become null between the calls
        // below.
        FrameRateTicker.FrameListener _listener = listener;
        if (_listener != null) {
            // running is checked before each callback, so a stop() during onBeforeTick skips
            // onTick. frameCount counts only onTick calls.
            if (running.get()) {
                _listener.onBeforeTick();
            }

            if (running.get()) {
                _listener.onTick();
                frameCount++;
            }

            if (running.get()) {
            }
        }

        long now = System.currentTimeMillis();
        long deltaMillis = now - rateWindowStart;

        // Example: 26 frames over 1040 ms gives 25.0 fps, then the window restarts.
        if (deltaMillis >= 1000) {
            float deltaSecond = (float) deltaMillis / 1000f ;
            if (deltaSecond == 0) {
                deltaSecond = 1.0f;
            }
            fps = ((float) frameCount) / deltaSecond;
            fps = roundToTenth (fps);

            rateWindowStart = now;
            frameCount = 0;
        }

        long frameToFrameMillis = now - lastFrameTime;
        lastFrameTime = now;

        // lastFrameTime is reset after the previous sleep, so this is time spent since then. With
        // a 40 ms interval and 15 ms spent, it sleeps 25 ms. At or over the interval, or with
        // interval 0, it sleeps 1 ms.
        long sleepMillis = (frameToFrameMillis < intervalMillis) ? (intervalMillis - frameToFrameMillis) : 1;

        // An interrupt is only printed. The loop continues while running stays set.
        try {
            Thread.sleep(sleepMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        lastFrameTime  =   System.currentTimeMillis();
    }

    /**
     * Only clears the flag and does not wait. The loop finishes its current tick, then the
     * runnable clears the listener.
     */
    public final void stop() {
        if (running.get()) {
            stoppedThread = thread;
            thread = null;
            running.set(false);
        }
    }

    /**
     * Sets the target frames per second for this animation.
     *
     * @param targetFps
     *   the number of frames per second it should run
     */
    public final void setTargetFps(int targetFps) {
        this.targetFps  =   (long) targetFps;
        // Integer division: 25 gives 40 ms, 30 gives 33 ms, and 0 throws ArithmeticException.
        this.intervalMillis  =  1000 / targetFps;
    }

    public final void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }
}
