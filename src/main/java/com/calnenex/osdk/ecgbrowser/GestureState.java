package com.calnenex.osdk.ecgbrowser;

import android.graphics.RectF;

/**
 * The touch state RealTimeEcgBrowserTouchListener works on: the start points of the two fingers
 * (both of a pair negative: none), whether zoom is on, when the last zoom happened, the zoom
 * buttons' area and where zoom requests go.
 */
final class GestureState {
    float startX0 = -1.0f;
    float startY0 = -1.0f;
    float startX1 = -1.0f;
    float startY1 = -1.0f;

    boolean zoomEnabled = true;
    long lastZoomTime = 0;

    final RectF zoomArea = new RectF();
    EcgZoomCallback zoomCallback;
}
