package com.calnenex.osdk.ecgbrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * Draws a live ECG wave on millimetre paper, newest sample at the right edge. Samples come in
 * with addEcgData; between start and stop a FrameRateTicker redraws 25 times a second.
 * <p>
 * The wave is scaled like a paper ECG: the paper speed (mm/s, the X zoom) and the gain (mm/mV,
 * the Y zoom) step through SPEEDS and GAINS. Zooming out shows the wave larger (faster paper,
 * higher gain), zooming in smaller: spreading two fingers zooms out, pinching zooms in (along X,
 * along Y, or both when the fingers move diagonally); after a touch the zoom buttons show for a
 * few seconds in the bottom-right corner, "−" zooming in and "+" zooming out. A double tap goes
 * back to 25 mm/s and 10 mm/mV.
 */
public class RealTimeEcgBrowser extends View {

    public enum EcgEventId {
        EVENT_ID_ZOOM_IN_XY, EVENT_ID_ZOOM_OUT_XY, EVENT_ID_ZOOM_IN_X, EVENT_ID_ZOOM_OUT_X,
        EVENT_ID_ZOOM_IN_Y, EVENT_ID_ZOOM_OUT_Y
    }

    static final float[] SPEEDS = {6.25f, 12.5f, 25f, 50f};
    static final float[] GAINS = {2.5f, 5f, 10f, 20f, 40f};
    static final int DEFAULT_SPEED = 2;
    static final int DEFAULT_GAIN = 2;
    /** how long the zoom buttons show after a touch */
    static final long ZOOM_BUTTONS_MILLIS = 3000;

    final GestureState gestureState = new GestureState();
    final GestureDetector gestureDetector;

    private final FrameRateTicker ticker = new FrameRateTicker();
    private final Rect rect = new Rect();
    private final Paint gridPaint = new Paint();
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private final float pxPerMm;
    private final float buttonSize;

    private int sampleRate = 250;
    private int baseline = 2048;
    private float unitsPerMv = 400f;
    private int speedIndex = DEFAULT_SPEED;
    private int gainIndex = DEFAULT_GAIN;
    private final int[] samples = new int[5000];
    private int count;
    private int next;
    private long lastTouchTime;

    public RealTimeEcgBrowser(Context context) {
        this(context, null);
    }

    public RealTimeEcgBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        pxPerMm = getResources().getDisplayMetrics().xdpi / 25.4f;
        buttonSize = 40 * getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.rgb(255, 192, 192));
        wavePaint.setColor(Color.BLACK);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        gestureState.zoomCallback = new EcgZoomHandler(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                speedIndex = DEFAULT_SPEED;
                gainIndex = DEFAULT_GAIN;
                invalidate();
                return true;
            }
        });
        setOnTouchListener(new RealTimeEcgBrowserTouchListener(this));
        ticker.setTargetFps(25);
    }

    /** samples per second of the data given to addEcgData (250 unless set) */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /** the sample value of 0 mV and how many units make 1 mV (2048 and 400 unless set) */
    public void setScale(int baseline, float unitsPerMv) {
        this.baseline = baseline;
        this.unitsPerMv = unitsPerMv;
    }

    public void setZoomEnabled(boolean enabled) {
        gestureState.zoomEnabled = enabled;
    }

    /** paper speed, mm/s */
    public float getSpeed() {
        return SPEEDS[speedIndex];
    }

    /** gain, mm/mV */
    public float getGain() {
        return GAINS[gainIndex];
    }

    /** Appends samples; the browser keeps the latest 5000. Any thread. */
    public synchronized void addEcgData(int[] data) {
        for (int v : data) {
            samples[next] = v;
            next = (next + 1) % samples.length;
            count = Math.min(count + 1, samples.length);
        }
    }

    public synchronized void clear() {
        count = 0;
        next = 0;
    }

    /** Starts redrawing 25 times a second. */
    public void start() {
        ticker.startTicking(new FrameRateTicker.FrameListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onBeforeTick() {
            }

            @Override
            public void onTick() {
                postInvalidate();
            }
        });
    }

    public void stop() {
        ticker.stop();
    }

    /** the drawing area; touches outside it are not handled */
    Rect getRect() {
        return rect;
    }

    /** A touch inside the browser: the zoom buttons show again. */
    static void access$4300(RealTimeEcgBrowser browser) {
        browser.lastTouchTime = System.currentTimeMillis();
        browser.invalidate();
    }

    static void access$4800(RealTimeEcgBrowser browser, EcgEventId id) {
        browser.zoom(id);
    }

    private void zoom(EcgEventId id) {
        int dx = 0;
        int dy = 0;
        switch (id) {
            case EVENT_ID_ZOOM_OUT_XY:
                dx = 1;
                dy = 1;
                break;
            case EVENT_ID_ZOOM_IN_XY:
                dx = -1;
                dy = -1;
                break;
            case EVENT_ID_ZOOM_OUT_X:
                dx = 1;
                break;
            case EVENT_ID_ZOOM_IN_X:
                dx = -1;
                break;
            case EVENT_ID_ZOOM_OUT_Y:
                dy = 1;
                break;
            case EVENT_ID_ZOOM_IN_Y:
                dy = -1;
                break;
        }
        speedIndex = Math.max(0, Math.min(SPEEDS.length - 1, speedIndex + dx));
        gainIndex = Math.max(0, Math.min(GAINS.length - 1, gainIndex + dy));
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
        gestureState.zoomArea.set(w - 3 * buttonSize, h - buttonSize, w, h);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i * pxPerMm <= Math.max(w, h); i++) {
            gridPaint.setStrokeWidth(i % 5 == 0 ? 2 : 1);
            gridPaint.setAlpha(i % 5 == 0 ? 255 : 110);
            canvas.drawLine(i * pxPerMm, 0, i * pxPerMm, h, gridPaint);
            canvas.drawLine(0, i * pxPerMm, w, i * pxPerMm, gridPaint);
        }
        float step = getSpeed() * pxPerMm / sampleRate;
        float yPerUnit = getGain() * pxPerMm / unitsPerMv;
        wave.reset();
        synchronized (this) {
            int shown = Math.min(count, (int) (w / step) + 1);
            for (int i = 0; i < shown; i++) {
                int v = samples[(next - shown + i + samples.length) % samples.length];
                float x = w - (shown - 1 - i) * step;
                float y = h / 2f - (v - baseline) * yPerUnit;
                if (i == 0) {
                    wave.moveTo(x, y);
                } else {
                    wave.lineTo(x, y);
                }
            }
        }
        canvas.drawPath(wave, wavePaint);
        canvas.drawText(String.format(Locale.US, "%smm/s  %smm/mV", trim(getSpeed()), trim(getGain())),
                8, textPaint.getTextSize() + 4, textPaint);
        if (gestureState.zoomEnabled && System.currentTimeMillis() - lastTouchTime < ZOOM_BUTTONS_MILLIS) {
            float third = gestureState.zoomArea.width() / 3f;
            float y = gestureState.zoomArea.centerY() + textPaint.getTextSize() / 3f;
            canvas.drawText("−", gestureState.zoomArea.left + third / 2f, y, textPaint);
            canvas.drawText("+", gestureState.zoomArea.left + third * 1.5f, y, textPaint);
        }
    }

    private static String trim(float v) {
        return v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
    }
}
