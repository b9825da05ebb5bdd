package com.ralnezo.torch;

import android.app.Application;

import theme.ThemeUtils;

public final class App extends Application {

    /**
     * Runs once per process before any activity is created, so the applyTheme call comes before every
     * activity's onCreate.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ThemeUtils.applyTheme(this);
    }
}
