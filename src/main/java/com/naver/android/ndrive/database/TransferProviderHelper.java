/*
 * Holds one process-wide BaseTransferProvider stored by init(); getProvider() throws
 * IllegalAccessError until init() has stored a non-null provider.
 */
package com.naver.android.ndrive.database;

/**
 * Transfer Provider helper.
 */
public class TransferProviderHelper {

    private static BaseTransferProvider provider;

    public static void init(BaseTransferProvider provider) {
        TransferProviderHelper.provider = provider;
    }

    public static BaseTransferProvider getProvider() {
        if (provider == null) {
            throw new IllegalAccessError("This method must be called after init() method is called.");
        }
        return provider;
    }
}
