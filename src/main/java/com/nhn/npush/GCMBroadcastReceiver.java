/*
 * Inherits all push-message receiving behaviour from BaseGcmBroadcastReceiver unchanged and adds
 * no members.
 */
package com.nhn.npush;

import com.nhn.push.BaseGcmBroadcastReceiver;

public class GCMBroadcastReceiver extends BaseGcmBroadcastReceiver {
}
