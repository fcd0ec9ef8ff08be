// Stand-in for Firebase Performance Monitoring's FirebasePerformance (com.google.firebase:firebase-perf),
// which no registry here serves. There is no performance service to report to: a trace is a Trace
// that records nothing. Holds only what the project calls.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private FirebasePerformance() {
    }

    public static Trace startTrace(String traceName) {
        return new Trace();
    }
}
