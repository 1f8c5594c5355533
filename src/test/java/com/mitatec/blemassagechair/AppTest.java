package com.mitatec.blemassagechair;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import android.Manifest;

import com.google.gson.Gson;
import com.jalnefen.tool_ble.bean.BleDeviceData;
import com.jalnefen.tool_ble.tool.BLEUtil;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.page.activity.device.ConnectActivity;
import com.mitatec.blemassagechair.util.DeviceControl;
import com.mitatec.blemassagechair.util.UserController;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import chair.ChairStandIn;
import stubserver.BackendServer;

/**
 * Base of the app's tests: the backend stand-in runs on this machine and the app is pointed at it;
 * the activities a test starts are destroyed after it, so nothing stays registered on the bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;
    /**
     * Kept in start order. closeAll walks it backwards so the top screen is destroyed first.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start();
        // Read by the app for its host, so it must be set before any activity starts.
        System.setProperty("mitatec.host", server.baseUrl());
        // Every test starts logged out, whatever the previous one left.
        UserController.logout();
    }

    @After
    public void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            close(started.get(i));
        }
        // Teardown order: links dropped, the timer stopped and posted callbacks run, then the scan
        // ends and the server goes last.
        BLEUtil.disconnectAllDevice();
        DeviceControl.stopOperaResponseTimer();
        idle();
        BLEUtil.cancelScan(false);
        server.stop();
        System.clearProperty("mitatec.host");
    }

    protected <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    private static void close(ActivityController<?> controller) {
        // resume() may already have destroyed it.
        if (controller.get().isDestroyed()) {
            return;
        }
        // The state is read once, so each lifecycle step runs only if that state was reached, in
        // Android's order.
        Lifecycle.State state = ((LifecycleOwner) controller.get()).getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            controller.pause();
        }
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            controller.stop();
        }
        controller.destroy();
    }

    /** Starts an activity over the current one, which pauses, as on a phone. */
    protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // Only the newest screen stays resumed, as on a phone.
        for (ActivityController<?> previous : started) {
            if (((LifecycleOwner) previous.get()).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                previous.pause();
            }
        }
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the activity that {@code from} asked for, checking its class. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent, so each started screen can be taken only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        // On a mismatch, the message names the class that was actually started.
        assertTrue(intent.getComponent().getClassName(), expected.getName().equals(intent.getComponent().getClassName()));
        return start(expected, intent);
    }

    /** The user is back on this activity (the one over it closed). */
    protected void resume(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get().isFinishing()) {
                close(controller); // as on a phone, a finished screen is destroyed and leaves the bus
            }
        }
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                controller.resume();
            }
        }
        idle();
    }

    /** A model of the backend stand-in's list, by its BLE name. */
    protected static DeviceModel model(String bleName) {
        // Read fresh each call. An unknown BLE name throws IllegalArgumentException.
        Reader json = new InputStreamReader(AppTest.class.getResourceAsStream("/stubserver/device_models.json"), StandardCharsets.UTF_8);
        for (DeviceModel model : new Gson().fromJson(json, DeviceModel[].class)) {
            if (model.getBleName().equals(bleName)) {
                return model;
            }
        }
        throw new IllegalArgumentException(bleName);
    }

    /**
     * The user's way to a chair: the permissions granted, the chair found by a scan and connected
     * through ConnectActivity, which checks it and posts DEVICE_CONNECTED.
     */
    protected ChairStandIn connectChair(DeviceModel model) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ChairStandIn chair = new ChairStandIn(model.getBleName(), "AA:BB:CC:DD:EE:01").advertise();
        List<BleDeviceData> found = new ArrayList<>();
        // Scans from a throwaway activity. found.get(0) below throws if nothing was found.
        BLEUtil.scanLeDevice(Robolectric.buildActivity(Activity.class).setup().get(), found::add, 30, false);
        BLEUtil.cancelScan(false);
        Thread.sleep(500); // BLETools drops a connect success within 500 ms of the one before
        // The screen under ConnectActivity is remembered so it can be resumed once the connection
        // closes.
        Activity under = started.isEmpty() ? null : started.get(started.size() - 1).get();
        start(ConnectActivity.class, ConnectActivity.initIntent(RuntimeEnvironment.getApplication(), found.get(0), model));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // then ConnectActivity reads FF01
        assertTrue(chair.isConnected());
        if (under != null) {
            resume(under);
        }
        return chair;
    }

    /** Clicks as a user does; the main looper runs afterwards, as it would between taps. */
    protected static void click(View view) {
        // A hidden view fails at once, because a user could not tap it.
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of 10 ms of real time, so about 5 s for other threads to answer.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last drain and check, so a condition met in the final round still passes.
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
