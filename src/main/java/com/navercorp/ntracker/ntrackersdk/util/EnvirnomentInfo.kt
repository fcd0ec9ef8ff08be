/*
 * Pairs an app version with an OS version, and either may be null.
 */
package com.navercorp.ntracker.ntrackersdk.util

data class EnvirnomentInfo(val appVersion: String?, val osVersion: String?)
