// App-store STAND-IN for Play Core 1.x (com.google.android.play.core), written for this project:
// only the members the app calls. There is no store here: it always answers "no update available",
// and only a test's own call to FakeAppStore.offerUpdateForTest makes it offer one.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {

    AppUpdateManager() {
    }

    /** What the store offers right now; the listeners hear it on the main thread. */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(FakeAppStore.offeredVersionCode));
    }

    /**
     * With no store to hand over to, this only records requestCode. Returns whether the update
     * could have started: an update is offered and the type is allowed.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
                                            int requestCode) throws IntentSender.SendIntentException {
        FakeAppStore.lastUpdateFlowRequestCode = requestCode;
        // Nothing is launched and activity is ignored, whereas Play Core starts the store's update
        // screen from it.
        return appUpdateInfo.isUpdateTypeAllowed(appUpdateType);
    }
}
