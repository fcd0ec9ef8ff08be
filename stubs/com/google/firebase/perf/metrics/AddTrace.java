// Stand-in for Firebase Performance Monitoring's @AddTrace (com.google.firebase:firebase-perf),
// which no registry here serves: it names the trace of a method. Nothing here reads it, so no trace
// is made for the method. Holds only what the project calls.
package com.google.firebase.perf.metrics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface AddTrace {
    String name();
}
