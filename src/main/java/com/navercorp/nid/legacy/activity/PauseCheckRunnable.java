/*
 * Runnable that reports pause for the activity it holds by calling dispatchCheckerEvent with the
 * method name pause.
 */
package com.navercorp.nid.legacy.activity;

public final class PauseCheckRunnable implements Runnable {
    public final NaverAppActiveCheckerActivity activity;

    public PauseCheckRunnable(NaverAppActiveCheckerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NaverAppActiveCheckerActivity.dispatchCheckerEvent(this.activity, "pause");
    }
}
