/*
 * Sets up a client for the "AppSet.API" spec and hands out a k_2 from c(). The static block builds
 * that spec once, and every instance passes it to the M1.f constructor. c() then either sends a
 * request through the inherited b(0, ...) or returns a new k_2 that already holds a failure.
 */
package app.appset;

import L1.i;

import S0.l_2;

import android.content.Context;

import com.google.android.gms.common.api.Status;

import f2.k_2;

public final class AppSetClient extends M1.f implements I1.a_2 {
   public static final l_2 apiSpec;
   public final Context context;
   public final L1.f availabilityLight;

   static {
      i clientKey = new i();
      Q1.b_2 clientBuilder = new Q1.b_2(1);
      apiSpec = new l_2("AppSet.API", clientBuilder, clientKey);
   }

   public AppSetClient(Context context, L1.f availabilityLight) {
      super(context, apiSpec, M1.b_2.a, M1.e_2.b);
      this.context = context;
      this.availabilityLight = availabilityLight;
   }

   @Override
   public final k_2 c() {
      // The request goes out only when availabilityLight.c returns 0 for 212800000, the same value
      // AppSetServiceClient.m() returns.
      if (this.availabilityLight.c(this.context, 212800000) == 0) {
         D2.i builder = new D2.i();
         builder.e = new L1.d_2[]{I1.d_2.a};
         builder.d = new i();
         builder.b = false;
         builder.c = 27601;
         return this.b(0, builder.a());
      } else {
         // Any other result skips the service call: e is called on a fresh k_2 with an M1.d_2 that
         // wraps a Status with code 17.
         M1.d_2 failure = new M1.d_2(new Status(17, null, null, null));
         k_2 task = new k_2();
         task.e(failure);
         return task;
      }
   }
}
