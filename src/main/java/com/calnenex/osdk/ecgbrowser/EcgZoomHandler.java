/*
 * Turns each of the six zoom requests of EcgZoomCallback into a call to
 * RealTimeEcgBrowser.access$4800 with the held browser and one EcgEventId, one id per direction
 * and axis, so every zoom method takes the same path into the browser.
 */
package com.calnenex.osdk.ecgbrowser;

final class EcgZoomHandler implements EcgZoomCallback {
    /**
     * The browser that every zoom event goes to; set once in the constructor.
     */
    final RealTimeEcgBrowser browser;

    EcgZoomHandler(RealTimeEcgBrowser browser) {
        this.browser  =   browser;
    }

    @Override
    public final void zoomOutBoth() {
        RealTimeEcgBrowser.access$4800(browser, RealTimeEcgBrowser.EcgEventId.EVENT_ID_ZOOM_OUT_XY);
    }

    @Override
    public final void zoomInBoth() {
        RealTimeEcgBrowser.access$4800(browser,   RealTimeEcgBrowser.EcgEventId.EVENT_ID_ZOOM_IN_XY);
    }

    @Override
    public final void zoomInX() {
        RealTimeEcgBrowser.access$4800(browser,   RealTimeEcgBrowser.EcgEventId.EVENT_ID_ZOOM_IN_X);
    }

    @Override
    public final void zoomInY() {
        RealTimeEcgBrowser.access$4800(browser,   RealTimeEcgBrowser.EcgEventId.EVENT_ID_ZOOM_IN_Y);
    }

    @Override
    public final void zoomOutX() {
        RealTimeEcgBrowser.access$4800(browser,   RealTimeEcgBrowser.EcgEventId.EVENT_ID_ZOOM_OUT_X);
    }

    @Override
    public final void zoomOutY() {
        RealTimeEcgBrowser.access$4800(browser, RealTimeEcgBrowser.EcgEventId.EVENT_ID_ZOOM_OUT_Y);
    }
}
