// Replacement for the AndroidEventBus library (org.simple.eventbus), written for this project:
// only the members the app calls.
package org.simple.eventbus;

/**
 * Where a subscriber is called. The app only ever asks for the main thread.
 */
public enum ThreadMode {
    /** On the main (UI) thread: at once when posted there, otherwise through the main Looper. */
    MAIN
}
