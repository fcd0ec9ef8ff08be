/*
 * Dialog click handler that starts the full login flow tagged "one_time_number" from the stored
 * context, whichever button was pressed; the context must be an Activity because it is cast.
 */
package com.navercorp.nid.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class OtnLoginClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public OtnLoginClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        NidLoginManager.INSTANCE.startLoginActivityFullSpec((Activity) context, 200, -1, false, true, true, false, "one_time_number", null);
    }
}
