// Stand-in for the UU ad SDK, which no registry serves: it only records that it was started.
package com.wlzo.erkz.uuvq;

import android.app.Activity;

public class M {
    public static Activity started;

    public static void i(Activity activity) {
        started = activity;
    }
}
