package com.nhn.android.login.callback;

import android.content.Intent;

/** Hears the answer that a Custom Tab sign-in page sends back (CustomTabsActivity's broadcast). */
public interface CustomTabsListener {
    void onReceive(Intent data);
}
