package com.zenlero.app.aromadps.listener;

/**
 * Called when the user flips a SwitchButton.
 */
public interface OnSwitchListener {
    void onSwitchChange();
}
