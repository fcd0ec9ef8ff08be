/*
 * Adds nothing to BasePushIntentService; this subclass only gives its inherited behavior a class
 * under this package.
 */
package com.nhn.android.ndrive;

import com.naver.android.ndrive.push.BasePushIntentService;

public class NPushIntentService extends BasePushIntentService {
}
