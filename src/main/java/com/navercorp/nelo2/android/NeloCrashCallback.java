package com.navercorp.nelo2.android;

/**
 * Asked before a crash is reported (false keeps it from going out), and told once it went.
 */
public interface NeloCrashCallback {

    boolean beforeSendNeloCrash(Throwable throwable);

    void finishSendNeloCrash();

    boolean beforeInstanceSendNeloCrash(String instanceName);

    void finishInstanceSendNeloCrash(String instanceName);
}
