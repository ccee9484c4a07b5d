package com.lanviren.taxi.newdriver;

import android.app.Application;

import a.f.e.h.g.DriverMainState;

/** Holds the app process's one DriverMainState. */
public class DriverApplication extends Application {
    public final DriverMainState state = new DriverMainState();
}
