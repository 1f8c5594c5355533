/*
 * Keeps a single body detection dialog fragment so that it is shown at most once at a time and can
 * be dismissed from anywhere. body_detect_state is a shared phase flag that starts as detected.
 */
package com.mitatec.blemassagechair.util;

import androidx.fragment.app.FragmentManager;

import com.mitatec.blemassagechair.page.fragment.main.BodyDetectFragment;

public class BodyDetectUtil {
    private static BodyDetectFragment bodyDetectFragment;
    public static final int STATE_BODY_DETECTING = 0;
    public static final int STATE_BODY_DETECTED = 1;
    public static final int STATE_BODY_DETECT_CORE_FINE_TUNE = 2;
    public static int body_detect_state = STATE_BODY_DETECTED;

    public static void showBodyDetectFragment(FragmentManager fragmentManager, boolean isBodyDetected,int progress) {
        // A new fragment is made only when none exists or the last one reports it is not shown, so
        // repeat calls while it is visible leave it unchanged.
        if (bodyDetectFragment == null || !bodyDetectFragment.isShown()) {
            bodyDetectFragment = BodyDetectFragment.getInstance(isBodyDetected,progress);
            bodyDetectFragment.showNow(fragmentManager, "BodyDetectFragment");
        }
    }

    public static void dismissBodyDetectFragment() {
        if (bodyDetectFragment != null && bodyDetectFragment.isShown()) {
            bodyDetectFragment.dismissAllowingStateLoss();
        }
    }
}
