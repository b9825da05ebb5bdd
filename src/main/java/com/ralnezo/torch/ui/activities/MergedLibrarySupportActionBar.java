/*
 * Replaces the activity's action bar with one backed by a Toolbar, working directly on the
 * delegate's fields. When the delegate's r is an Activity, the old bar in w is released and
 * cleared, a new H_2 wraps the toolbar with a title and the delegate's u, and u's j is pointed at
 * that bar's f. c() runs only after all of these fields are set. When r is not an Activity,
 * nothing changes.
 */
package com.ralnezo.torch.ui.activities;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import h.H_2;
import h.M;
import h.y_2;

/**
 * Library code that R8 inlined into LampActivity.onCreate: AppCompatDelegateImpl's
 * setSupportActionBar, as it stood there (u() is the activity's getDelegate()). LampActivity makes
 * that public call itself, so, like the other library internals, this copy stays here out of the
 * build (README).
 */
final class MergedLibrarySupportActionBar {
    static void install(LampActivity activity, Toolbar toolbar) {
                                                        y_2 delegate = (y_2) u();
                                                        // The toolbar is installed only when delegate.r is
                                                        // an Activity. The navigation listener and the
                                                        // supportActionBar lookup below run either way.
                                                        boolean z = delegate.r instanceof Activity;
                                                        if (z) {
                                                            // w is read only after C() has run, so the check
                                                            // below sees whatever bar C() leaves there.
                                                            delegate.C();
                                                            T1.a_2 w = delegate.w;
                                                            // Throws when the window decor already supplies an
                                                            // action bar. The theme must turn that bar off
                                                            // before a toolbar can be used.
                                                            if (w instanceof M) {
                                                                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
                                                            }
                                                            // The previous bar is released and cleared before
                                                            // the toolbar-backed one is installed.
                                                            delegate.x = null;
                                                            if (w != null) {
                                                                // F() is called on the old bar only when one exists;
                                                                // a null w is simply skipped.
                                                                w.F();
                                                            }
                                                            delegate.w = null;
                                                            Object r;
                                                            // The title comes from the activity when delegate.r
                                                            // is an Activity, and from delegate.y otherwise.
                                                            H_2 toolbarActionBar = new H_2(toolbar,
                                                                    (r = delegate.r) instanceof Activity
                                                                    ? ((Activity) r).getTitle() : delegate.y, delegate.u);
                                                            // The new bar is stored in w before u.j is taken
                                                            // from its f, so both fields refer to the same
                                                            // toolbar-backed bar.
                                                            delegate.w = toolbarActionBar;
                                                            delegate.u.j = toolbarActionBar.f;
                                                            // Turns on the toolbar's back-invoked callback once
                                                            // it is the active action bar.
                                                            toolbar.setBackInvokedCallbackEnabled(true);
                                                            // c() runs last, after the new bar and u.j are both
                                                            // in place.
                                                            delegate.c();
                                                        }
    }
}
