package com.ralnezo.torch;

import T1.a_2;

import android.app.Application;

public final class App extends Application {

    /**
     * Runs once per process before any activity is created, so the a_2.d call comes before every
     * activity's onCreate.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        a_2.d(this);
    }
}
