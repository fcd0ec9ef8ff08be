/*
 * Maps socket status codes to a keep-or-retry decision for the connection layer and counts
 * lookup-connect events. The singleton's process returns false for 0 and 5, and for -1 and 4
 * outside the lookup phase; every other code returns true.
 */
package com.nhn.nni.network;

import com.nhn.nni.Logger;

public class NNIVirtualConnectionLayer {
    private static final int MAX_LOOKUP_RETRY_COUNT = 7;
    private static NNIVirtualConnectionLayer instance;
    private int lookupRetryCount = 0;

    private NNIVirtualConnectionLayer() {

    }

    public static NNIVirtualConnectionLayer getInstance() {
        if (instance == null) {
            instance = new NNIVirtualConnectionLayer();
        }
        return instance;
    }

    public void resetLookupRetryCount() {
        lookupRetryCount = 0;
    }

    /**
     * For -1 and 4 outside lookup, the service restarts only when the controller's
     * mLookupRetryCount equals exactly 7; in lookup, a retry alarm is scheduled. Status 8
     * increments the local count, so the eighth call (8 > 7) and every later one call
     * onLookupRetryConnectOver until resetLookupRetryCount runs.
     */
    public boolean process(int status) {
        switch (status) {
            case -1:
            case 4:

                if (NNIConnectedData.getInstance().isLookup() == false) {
                    if (NNINetworkController.getInstance().mLookupRetryCount.get() == MAX_LOOKUP_RETRY_COUNT) {
                        Logger.i( "NNIVirtualConnectionLayer.process() virtual conn layer refuse lookup retry count over");
                        NNINetworkController.getInstance().restartService();
                    }
                    return false;
                } else {
                    Logger.i("NniVirtualConnectionLayer.process() virtual conn layer retry");
                    NNINetworkController.getInstance().setRetryConnectAlarmManager();
                    return true;
                }
            case 0:
            case 5:
                return false;
            case 8:
                Logger.i("NPushVirtualConnectionLayer.process() lookup retry Count : " + lookupRetryCount);
                lookupRetryCount++;
                if (lookupRetryCount > MAX_LOOKUP_RETRY_COUNT) {
                    Logger.i("NPushVirtualConnectionLayer.process(): lookupRetryCount retry over" );
                    NNINetworkController.getInstance().onLookupRetryConnectOver();
                }
                break;
            default:
                break;

        }
        return true;
    }
}
