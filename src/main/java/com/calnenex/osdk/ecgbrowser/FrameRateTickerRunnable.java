/*
 * Drives a FrameRateTicker: calls its tick() in a loop while its running flag is set, then clears
 * its listener.
 */
package com.calnenex.osdk.ecgbrowser;

final class FrameRateTickerRunnable implements Runnable {

    final FrameRateTicker owner;

    FrameRateTickerRunnable(FrameRateTicker owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        while (owner.running.get()) {
            owner.tick();
        }
        owner.listener = null;
    }
}
