/*
 * URL-encodes a string as UTF-8 form data, e.g. "a b" becomes "a+b".
 */
package com.rennedex.mybox.base.network.ktx

import java.net.URLEncoder

fun String.urlEncode() = URLEncoder.encode(this, "utf-8")!!
