/*
 * Reports resume and pause by reflection to a class looked up by name, invoking its public method
 * named "resume" or "pause" with this activity as the Context argument. Resume is reported at
 * once, while pause is posted to the decor view so it runs after onPause returns. Any lookup or
 * call failure is swallowed.
 */
package com.nhn.android.login.ui;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;

public class NaverAppActiveCheckerActivity extends Activity {
    
    protected final Runnable mPauseCheckRunnable = new Runnable() {
        public void run() {
            notifyAppState("pause");
        }
    };
    
    private void notifyAppState(String action) {
        try {
            Class c = Class.forName("b.h.a.e.b");
            if(c != null) {
                Method m = c.getMethod(action, Context.class);
                if(m != null) {
                    m.invoke(c, this);
                }
            }
        } catch (Exception e){}
    }

    @Override protected void onPause() {
        super.onPause();
        getWindow().getDecorView().post(mPauseCheckRunnable);
    }
    
    @Override protected void onResume() {
        super.onResume();
        notifyAppState("resume");
    }
}
