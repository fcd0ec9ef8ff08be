package com.navercorp.nelo2.android;

import com.navercorp.nelo2.android.exception.Nelo2Exception;

/**
 * A connection to the collector that events are sent through.
 */
public interface Nelo2Connector {

    void close();

    void dispose();

    boolean isOpen();

    boolean isValid();

    void sendMessage(NeloEvent event, boolean replaceStacktrace) throws Nelo2Exception;
}
