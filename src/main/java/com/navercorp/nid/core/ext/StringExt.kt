package com.navercorp.nid.core.ext

/** The text as a header value may carry it: characters outside printable ASCII are dropped. */
fun String.refine(): String = filter { it in ' '..'~' }
