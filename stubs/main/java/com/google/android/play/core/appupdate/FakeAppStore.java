// App-store STAND-IN for Play Core 1.x (com.google.android.play.core), written for this project:
// only the members the app calls. There is no store here: it always answers "no update available",
// and only a test's own call to FakeAppStore.offerUpdateForTest makes it offer one.
package com.google.android.play.core.appupdate;

/**
 * The store's state. Nothing in the app, its start or its settings calls these; only tests do.
 */
public final class FakeAppStore {
    /** 0 while no update is offered. */
    static int offeredVersionCode;
    static int lastUpdateFlowRequestCode = -1;

    private FakeAppStore() {
    }

    /** From now on the store offers versionCode as an update that may be installed flexibly. */
    public static void offerUpdateForTest(int versionCode) {
        offeredVersionCode = versionCode;
    }

    /** Back to "no update available", with no update flow recorded. */
    public static void resetForTest() {
        offeredVersionCode = 0;
        lastUpdateFlowRequestCode = -1;
    }

    /** The request code of the last startUpdateFlowForResult call, or -1 if there was none. */
    public static int getLastUpdateFlowRequestCodeForTest() {
        return lastUpdateFlowRequestCode;
    }
}
