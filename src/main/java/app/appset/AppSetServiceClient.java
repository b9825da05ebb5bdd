/*
 * Gives the inherited O1.i client what it needs to reach the IAppSetService binder service. It
 * supplies the descriptor from u(), the start action from v(), the value 212800000 from m() and
 * the I1.d_2.b array from q(). o() turns the connected binder into an AppSetServiceProxy.
 */
package app.appset;

import M1.h_2;

import O1.i;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class AppSetServiceClient extends i {
   public AppSetServiceClient(
      Context context, Looper looper, int serviceId, O1.f clientSettings, M1.g_2 connectionCallbacks, h_2 connectionFailedListener
   ) {
      super(context, looper, serviceId, clientSettings, connectionCallbacks, connectionFailedListener);
   }

   @Override
   public final int m() {
      return 212800000;
   }

   @Override
   public final IInterface o(IBinder binder) {
      // A null binder gives null. A binder whose local interface is already an AppSetServiceProxy
      // is reused as it is; any other binder is wrapped in a new proxy.
      if (binder == null) {
         return null;
      } else {
         IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
         return queryLocalInterface instanceof AppSetServiceProxy ? (AppSetServiceProxy)queryLocalInterface : new AppSetServiceProxy(binder);
      }
   }

   @Override
   public final L1.d_2[] q() {
      return I1.d_2.b;
   }

   @Override
   public final String u() {
      // This string must match the descriptor passed to queryLocalInterface in o().
      return "com.google.android.gms.appset.internal.IAppSetService";
   }

   @Override
   public final String v() {
      return "com.google.android.gms.appset.service.START";
   }

   @Override
   public final boolean w() {
      return true;
   }
}
