/*
 * Round-trips a jg$a through a Parcel to check that the CREATOR reads back every field
 * writeToParcel wrote and consumes exactly the bytes written.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
    @Test
    public void creatorReadsBackWhatWriteToParcelWrote() {
        Parcel parcel = Parcel.obtain();
        new jg$a(3, "label", List.of("one", "two"), 7, "tag").writeToParcel(parcel, 0);
        // Rewinds to the start. Writing leaves the position at the end, and reading from there
        // would find no data.
        parcel.setDataPosition(0);
        jg$a read = jg$a.CREATOR.createFromParcel(parcel);
        assertEquals(3, read.versionCode);
        assertEquals("label", read.label);
        assertEquals(List.of("one", "two"), read.values);
        assertEquals(7, read.priority);
        assertEquals("tag", read.tag);
        assertEquals(0, parcel.dataAvail());
    }
}
