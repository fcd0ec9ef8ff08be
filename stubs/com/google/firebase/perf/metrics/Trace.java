// Stand-in for Firebase Performance Monitoring's Trace (com.google.firebase:firebase-perf), which
// no registry here serves: a trace. With no performance service to report to, stopping it
// sends nothing. Holds only what the project calls.
package com.google.firebase.perf.metrics;

public class Trace {

    public void stop() {
    }
}
