/*
 * Handles the binder callback that completes the k_2 held in callback.a. The constructor registers
 * this object under the IAppSetIdCallback descriptor, which lets onTransact check each incoming
 * call against it. Transaction 1 then reads a status and an optional id parcel and completes that
 * k_2 through either f or e.
 */
package app.appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import f2.k_2;

public final class AppSetIdCallbackStub extends Binder implements IInterface {
   public final f2.e_2 callback;

   public AppSetIdCallbackStub(f2.e_2 callback) {
      this.callback = callback;
      this.attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes above 16777215, Binder's last user transaction code, go to Binder's own handling
      // first. Lower codes must carry this stub's interface token, or enforceInterface throws.
      if (code > 16777215) {
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      // Transaction 1 carries the call status followed by the app set id info, each preceded by a presence flag
      if (code == 1) {
         int statusPresent = data.readInt();
         I1.b_2 appSetIdInfo = null;
         Status status = statusPresent == 0 ? null : Status.CREATOR.createFromParcel(data);
         I1.c_2 idParcel = data.readInt() == 0 ? null : I1.c_2.CREATOR.createFromParcel(data);
         if (idParcel != null) {
            appSetIdInfo = new I1.b_2(idParcel.i, idParcel.j);
         }

         int statusCode = status.i;
         k_2 task = this.callback.a;
         // If status.i is zero or less, appSetIdInfo goes to f; it is null when no id parcel was
         // sent. Any other value goes to e, wrapped in an M1.d_2.
         if (statusCode <= 0) {
            task.f(appSetIdInfo);
            return true;
         }
         task.e(new M1.d_2(status));
         return true;
      } else {
         return false;
      }
   }
}
