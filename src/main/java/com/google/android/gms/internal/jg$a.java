/*
 * Parcelable record holding a version code, priority, label, string list and tag, whose parcel
 * writing is handed to qg's static writeToParcel; a qg instance is exposed as CREATOR.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class jg$a implements SafeParcelable {

    public static final qg CREATOR =
            new qg();

    final int versionCode;

    final int priority;

    final String label;

    final List<String> values = new ArrayList<String>();

    final String tag;

    jg$a(
            int versionCode,
            String label,
            List<String> values,
            int priority,
            String tag) {
        this.versionCode = versionCode;
        this.label = label;
        // Copies the caller's elements into this object's own list, so later changes to the
        // argument are not seen; a null list throws NullPointerException.
        this.values.addAll(values);
        this.priority = priority;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        // Zero marks no file descriptors in the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        qg.writeToParcel(this, out);
    }

}
