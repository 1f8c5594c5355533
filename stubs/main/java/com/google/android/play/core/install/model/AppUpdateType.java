// App-store STAND-IN for Play Core 1.x (com.google.android.play.core), written for this project:
// only the members the app calls. There is no store here: it always answers "no update available",
// and only a test's own call to FakeAppStore.offerUpdateForTest makes it offer one.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int FLEXIBLE = 0;

    private AppUpdateType() {
    }
}
