package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * Stand-in for Google Play services' parcelable marker, which no registry here serves.
 */
public interface SafeParcelable extends Parcelable {
}
