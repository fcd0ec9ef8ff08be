/*
 * Holds two private integer constants, a pool size and a buffer size.
 */
package com.navercorp.android.videosdklib.tools;

public final class ByteBufferPoolKt {
    private static final int POOL_SIZE = 8;
    private static final int BUFFER_SIZE = 8_000;
}
