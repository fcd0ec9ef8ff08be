package com.navercorp.nid.core.exception

/** An SDK call that this app can't serve. */
class NidSdkException(message: String) : RuntimeException(message)
