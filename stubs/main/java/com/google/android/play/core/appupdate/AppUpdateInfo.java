// App-store STAND-IN for Play Core 1.x (com.google.android.play.core), written for this project:
// only the members the app calls. There is no store here: it always answers "no update available",
// and only a test's own call to FakeAppStore.offerUpdateForTest makes it offer one.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    /** 0 when no update is offered. */
    private final int availableVersionCode;

    AppUpdateInfo(int availableVersionCode) {
        this.availableVersionCode = availableVersionCode;
    }

    public int updateAvailability() {
        return availableVersionCode != 0 ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    /** An offered update may be installed flexibly; without one no type is allowed. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return availableVersionCode != 0 && appUpdateType == AppUpdateType.FLEXIBLE;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }
}
