package com.calnenex.osdk.ecgbrowser;

import android.view.MotionEvent;
import android.view.View;

/**
 * Handles pinch zoom gestures and taps on the zoom area of a {@link RealTimeEcgBrowser};
 * other touches inside the browser are passed to its gesture detector.
 */
final class RealTimeEcgBrowserTouchListener implements View.OnTouchListener {

    final
    RealTimeEcgBrowser browser;

    RealTimeEcgBrowserTouchListener(RealTimeEcgBrowser browser) {
        this.browser = browser;
    }

    /**
     * Returns true for every event inside the browser rect, including ones passed on to the
     * gesture detector. Events outside it return false and are left unhandled here.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        // touches outside the browser area are not handled
        boolean handled = false;

        boolean not_zoom_or_click = browser.getRect().contains(x, y);
        if (not_zoom_or_click) {
            RealTimeEcgBrowser.access$4300(browser);
            GestureState state = browser.gestureState;
            // getAction() is compared without masking, so multi-pointer actions keep the pointer
            // index in their upper bits. ACTION_POINTER_UP therefore matches only when the pointer
            // at index 0 lifts.
            final int action = event.getAction();

            // set when the event was handled here, otherwise the gesture detector gets it
            boolean should_consume = false;

            // touch and move
            if (action == MotionEvent.ACTION_MOVE) {
                // Both values negative is the "no start point" marker set on pointer up. The 0
                // written on ACTION_UP still counts as a start point.
                if (state.startX0 < 0 && state.startY0 < 0) {
                    // no start point to compare with
                } else {
                    float pointed0X = event.getX(0);
                    float pointed0Y = event.getY(0);

                    // Zoom needs two fingers, a recorded second start point and zoom enabled.
                    // Otherwise only pointer 0 is followed.
                    if (event.getPointerCount() > 1
                            && !(state.startX1 < 0 && state.startY1 < 0)
                            && state.zoomEnabled) {
                        // At most one zoom callback per 300 ms.
                        if ((System.currentTimeMillis() - state.lastZoomTime < 300)) {
                            // too soon after the last zoom
                        } else {
                            float pointed1X = event.getX(1);
                            float pointed1Y = event.getY(1);

                            // Finger spread now compared with the spread at the start points, per
                            // axis.
                            float deltaX0 = Math.abs(pointed0X - pointed1X);
                            float deltaX1 = Math.abs(state.startX0 - state.startX1);

                            float deltaY0 = Math.abs(pointed0Y - pointed1Y);
                            float deltaY1 = Math.abs(state.startY0 - state.startY1);

                            // Slope of each finger's own movement. A finger with no X movement
                            // gives Infinity, which counts as vertical. A finger with no movement
                            // at all gives NaN, which fails every comparison below, so no zoom
                            // happens.
                            float tan0 = Math.abs(pointed0Y - state.startY0) / Math.abs(pointed0X - state.startX0);
                            float tan1 = Math.abs(pointed1Y - state.startY1) / Math.abs(pointed1X - state.startX1);

                            // 0.577 is about tan 30° and 1.732 about tan 60°. Both fingers must
                            // move within 30° of horizontal here and within 30° of vertical in the
                            // next branch.
                            if (tan0 <= 0.577 && tan1 <= 0.577) {
                                // touch along X axis
                                float r = deltaX0 / deltaX1;
                                // r is current spread over start spread. Only steps within roughly
                                // ±10% count (0.909 is about 1/1.1). For example, 105 px from 100
                                // px gives 1.05 and zooms out, while 110 px gives 1.1 and is
                                // ignored.
                                if (r > 0.909 && r < 1.1) {

                                    // r of exactly 1 calls nothing, so the start points move on
                                    // below.
                                    if (r > 1) {
                                        // zoom out X axis
                                        state.zoomCallback.zoomOutX();
                                        // update time when zoom is called
                                        state.lastZoomTime = System.currentTimeMillis();
                                        should_consume = true;
                                    } else if (r < 1) {
                                        // zoom in X axis
                                        state.zoomCallback.zoomInX();
                                        // update time when zoom is called
                                        state.lastZoomTime = System.currentTimeMillis();
                                        should_consume = true;
                                    }
                                }
                            } else if (tan0 >= 1.732 && tan1 >= 1.732) {
                                // touch along Y axis
                                float r = deltaY0 / deltaY1;
                                if (r > 0.909 && r < 1.1) {

                                    if (r > 1) {
                                        // zoom out Y axis
                                        state.zoomCallback.zoomOutY();
                                        // update time when zoom is called
                                        state.lastZoomTime = System.currentTimeMillis();
                                        should_consume = true;
                                    } else if (r < 1) {
                                        // zoom in Y axis
                                        state.zoomCallback.zoomInY();
                                        // update time when zoom is called
                                        state.lastZoomTime = System.currentTimeMillis();
                                        should_consume = true;
                                    }
                                }
                            } else if (tan0 > 0.577 && tan0 < 1.732 && tan1 > 0.577 && tan1 < 1.732) {
                                // diagonal touch, use the axis with the larger movement
                                float r = 0.0f;
                                // The axis is chosen from finger 0's movement alone.
                                float delta0 = Math.abs(pointed0X - state.startX0);
                                float delta2 = Math.abs(pointed0Y - state.startY0);

                                if (delta0 >= delta2) {
                                    r = deltaX0 / deltaX1;
                                } else {
                                    r = deltaY0 / deltaY1;
                                }

                                if (r > 0.909 && r < 1.1) {
                                    if (r > 1) {
                                        // zoom out x,y axis
                                        state.zoomCallback.zoomOutBoth();
                                        // update time when zoom is called
                                        state.lastZoomTime = System.currentTimeMillis();
                                        should_consume = true;
                                    } else if (r < 1) {
                                        // zoom in x,y axis
                                        state.zoomCallback.zoomInBoth();
                                        // update time when zoom is called
                                        state.lastZoomTime = System.currentTimeMillis();
                                        should_consume = true;
                                    }
                                }
                            }

                            // the start points are kept once a zoom was triggered
                            if (!should_consume) {
                                // Without a zoom, the baseline follows the fingers, so the next
                                // ratio measures only the latest step. After a zoom, later moves
                                // are compared with the same baseline once the 300 ms gap has
                                // passed.
                                state.startX1 = pointed1X;
                                state.startY1 = pointed1Y;

                                state.startX0 = pointed0X;
                                state.startY0 = pointed0Y;
                            }
                        }
                    } else {
                        // single pointer: follow it
                        state.startX0 = pointed0X;
                        state.startY0 = pointed0Y;
                    }
                }
            }
            // check for taps on the zoom area
            else if (action == MotionEvent.ACTION_DOWN) {
                state.startX0 = event.getX(0);
                state.startY0 = event.getY(0);

                if (state.zoomEnabled && state.zoomArea.contains(
                        state.startX0, state.startY0)) {
                    // Zoom area split into thirds: the left third zooms in, the middle third zooms
                    // out, and the right third does nothing.
                    if (state.startX0 < (state.zoomArea.left + (state.zoomArea.width() / 3.0f))) {
                        // zoom in X,Y axis
                        state.zoomCallback.zoomInBoth();
                    } else if (state.startX0 < (state.zoomArea.left + (state.zoomArea.width() * 2.0f / 3.0f))) {
                        // zoom out X,Y axis
                        state.zoomCallback.zoomOutBoth();
                    }
                    // Any down in the zoom area is consumed, including the right third, so the
                    // gesture detector never receives that down.
                    should_consume = true;
                }
            }
            // restore all values on release
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                state.startX0 = 0.0f;
                state.startY0 = 0.0f;

                state.startX1 = 0.0f;
                state.startY1 = 0.0f;

                // Pointer up uses -1 to block zoom and follow until the next ACTION_DOWN. A full
                // ACTION_UP leaves 0.
                if (action == MotionEvent.ACTION_POINTER_UP) {
                    // stop tracking moves until the next down event
                    state.startX0 = -1.0f;
                    state.startY0 = -1.0f;
                }
            }

            if (!should_consume) {
                browser.gestureDetector.onTouchEvent(event);
            }
            handled = true;
        }

        return handled;
    }
}
