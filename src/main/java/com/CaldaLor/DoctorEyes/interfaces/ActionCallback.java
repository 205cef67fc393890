/*
 * Single-method interface a caller implements to continue an action after a wait.
 */
package com.CaldaLor.DoctorEyes.interfaces;

/**
 * Callback of an action that may have to wait (for example a permission request): onSuccess runs
 * once the action may go ahead.
 */
public interface ActionCallback {
    void onSuccess();
}
