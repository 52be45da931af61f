// Stand-in for the Lehihi game SDK (billing and sign-in), which no registry serves: only what the library calls.
// The float window is only a state: "shown", "hidden" or "destroyed".
package com.zqhy.sdk.ui;

import android.content.Context;

public class FloatWindowManager {
    private static FloatWindowManager instance;

    private String state = "hidden";

    public static synchronized FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public void showFloat() {
        state = "shown";
    }

    public void hideFloat() {
        state = "hidden";
    }

    public void destroyFloat() {
        state = "destroyed";
    }

    public String getState() {
        return state;
    }
}
