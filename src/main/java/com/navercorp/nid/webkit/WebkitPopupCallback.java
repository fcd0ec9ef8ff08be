/*
 * Callback that reports either acceptance or cancellation of a popup.
 */
package com.navercorp.nid.webkit;

public interface WebkitPopupCallback {

    void onAccepted();

    void onCancel();
}
