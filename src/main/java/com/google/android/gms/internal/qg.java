/*
 * Serializes jg$a to and from an Android Parcel as a version code, label, string list, priority
 * and tag. createFromParcel rebuilds the object by reading those fields in the same order
 * writeToParcel wrote them, and newArray completes the Creator contract.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * CREATOR of jg$a: writeToParcel writes the fields in the order that createFromParcel reads
 * them back.
 */
public final class qg implements Parcelable.Creator<jg$a> {

    static void writeToParcel(jg$a value, Parcel out) {
        out.writeInt(value.versionCode);
        out.writeString(value.label);
        out.writeStringList(value.values);
        out.writeInt(value.priority);
        out.writeString(value.tag);
    }

    @Override
    public jg$a createFromParcel(Parcel in) {
        int versionCode = in.readInt();
        String label = in.readString();
        // readStringList fills a list the caller supplies, so an empty ArrayList is made first.
        // Any change to the read order must match writeToParcel, or later fields shift.
        List<String> values = new ArrayList<String>();
        in.readStringList(values);
        int priority = in.readInt();
        String tag = in.readString();
        return new jg$a(versionCode, label, values, priority, tag);
    }

    @Override
    public jg$a[] newArray(int size) {
        return new jg$a[size];
    }
}
