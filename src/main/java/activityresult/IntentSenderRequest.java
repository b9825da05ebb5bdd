/*
 * Bundles an IntentSender with an optional fill-in Intent and two flag ints, and writes them to a
 * Parcel for transfer.
 */
package activityresult;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.IndexedCreator;

public final class IntentSenderRequest implements Parcelable {
    public static final Parcelable.Creator<IntentSenderRequest>  CREATOR = new IndexedCreator(27);
    public final IntentSender sender;
    public final Intent fillInIntent;
    public final int flagsValues;
    public final int flagsMask;

    public IntentSenderRequest(IntentSender sender, Intent fillInIntent, int flagsValues, int flagsMask) {
        this.sender = sender;
        this.fillInIntent = fillInIntent;
        this.flagsValues = flagsValues;
        this.flagsMask = flagsMask;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A null dest is rejected here with an exception naming the parameter.
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Fields are written in the order sender, fill-in intent, flag values, flag mask; the
        // reader must consume them in that same order.
        dest.writeParcelable(sender, flags);
        dest.writeParcelable(fillInIntent, flags);
        dest.writeInt(flagsValues);
        dest.writeInt(flagsMask);
    }
}
