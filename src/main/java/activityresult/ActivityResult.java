/*
 * Carries an activity's result code and optional result Intent, and moves them through a Parcel.
 * The write side puts the code, then a 0/1 presence flag, then the Intent only when one is
 * present. The Parcel constructor reads the same three steps in the same order, so the two must
 * change together.
 */
package activityresult;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.IndexedCreator;

public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new IndexedCreator(26);
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ActivityResult(Parcel in) {
        resultCode = in.readInt();
        // A zero flag means no Intent was written, so nothing more is read for it; any other value
        // reads an Intent.
        int dataFlag = in.readInt();
        data = dataFlag == 0 ? null : Intent.CREATOR.createFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(resultCode);
        out.writeInt(data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(out, flags);
        }
    }

    @Override
    public String toString() {
        String resultString;
        // -1 and 0 are printed by name; any other code, such as 5, prints as its plain number.
        switch (resultCode) {
            case -1:
                resultString = "RESULT_OK";
                break;
            case 0:
                resultString = "RESULT_CANCELED";
                break;
            default:
                resultString = String.valueOf(resultCode);
                break;
        }
        return "ActivityResult{"
                + "resultCode=" +
                resultString +
                ", data=" +
                data +
                '}';
    }
}
