/*
 * Declares no members, so it behaves exactly like MediatorLiveData.
 */
package com.navercorp.android.videoeditor.utils;

import androidx.lifecycle.MediatorLiveData;

public final class NonNullMediatorLiveData<T> extends MediatorLiveData<T> {
}
