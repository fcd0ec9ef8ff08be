package com.navercorp.nid.crypto

/** The receiver of the sign-in's HMAC signatures (login.crypto.NidHmacExt). */
object NidHmac
