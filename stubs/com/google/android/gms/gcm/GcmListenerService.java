// Stand-in for Google Cloud Messaging's GcmListenerService (com.google.android.gms:play-services-gcm),
// which no registry here serves: a service for push messages. There is no messaging service to
// connect to, so no message arrives and the callbacks are never made. Holds only what the project
// calls.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public void onMessageReceived(String from, Bundle data) {
    }

    public void onDeletedMessages() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
