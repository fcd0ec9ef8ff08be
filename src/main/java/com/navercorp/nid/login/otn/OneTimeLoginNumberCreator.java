/*
 * Rebuilds OneTimeLoginNumber instances from a Parcel through its Parcel constructor and allocates
 * typed arrays of them.
 */
package com.navercorp.nid.login.otn;

import android.os.Parcel;
import android.os.Parcelable;

public final class OneTimeLoginNumberCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new OneTimeLoginNumber(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new OneTimeLoginNumber[size];
    }
}
