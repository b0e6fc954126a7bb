package com.calnenex.osdk.ecgbrowser;

/**
 * Zoom requests from the browser's touch handling: X is the paper speed, Y the gain.
 */
interface EcgZoomCallback {
    void zoomOutBoth();

    void zoomInBoth();

    void zoomInX();

    void zoomInY();

    void zoomOutX();

    void zoomOutY();
}
