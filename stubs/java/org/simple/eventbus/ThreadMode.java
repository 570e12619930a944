/*
 * Stand-in for AndroidEventBus (org.simple.eventbus.ThreadMode), which no registry serves:
 * the thread a @Subscriber method is called on.
 */
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main thread (the default). */
    MAIN,
    /** On the thread that posted the event. */
    POST,
    /** On a background thread. */
    ASYNC
}
