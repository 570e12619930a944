/*
 * Stand-in for AndroidEventBus (org.simple.eventbus.EventBus), which no registry serves.
 * register() finds the object's @Subscriber methods by reflection; post() hands the event to
 * every registered method whose parameter type accepts it and whose tag equals the post's tag,
 * on the thread the method's mode asks for (the main thread by default).
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventBus {
    public static final String DEFAULT_TAG = "default_tag";

    private static volatile EventBus sDefault;

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private Handler mainHandler;
    private ExecutorService asyncExecutor;

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.subscriber == subscriber) {
                    return; // already registered
                }
            }
            List<Subscription> found = new ArrayList<>();
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                String name = c.getName();
                if (name.startsWith("java.") || name.startsWith("android.")) {
                    break;
                }
                for (Method m : c.getDeclaredMethods()) {
                    Subscriber a = m.getAnnotation(Subscriber.class);
                    if (a == null || m.getParameterTypes().length != 1 || overridden(found, m)) {
                        continue;
                    }
                    m.setAccessible(true);
                    found.add(new Subscription(subscriber, m, box(m.getParameterTypes()[0]), a.tag(), a.mode()));
                }
            }
            subscriptions.addAll(found);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.subscriber == subscriber) {
                    subscriptions.remove(s);
                }
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        for (final Subscription s : subscriptions) {
            if (!s.eventType.isInstance(event) || !s.tag.equals(tag)) {
                continue;
            }
            deliver(s, event);
        }
    }

    private void deliver(final Subscription s, final Object event) {
        switch (s.mode) {
            case POST:
                s.invoke(event);
                break;
            case ASYNC:
                synchronized (this) {
                    if (asyncExecutor == null) {
                        asyncExecutor = Executors.newCachedThreadPool();
                    }
                }
                asyncExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        s.invoke(event);
                    }
                });
                break;
            case MAIN:
            default:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    s.invoke(event);
                } else {
                    synchronized (this) {
                        if (mainHandler == null) {
                            mainHandler = new Handler(Looper.getMainLooper());
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // skipped when the receiver unregistered in the meantime
                            if (subscriptions.contains(s)) {
                                s.invoke(event);
                            }
                        }
                    });
                }
                break;
        }
    }

    /** A subclass's method hides the superclass method of the same name and parameter. */
    private static boolean overridden(List<Subscription> found, Method m) {
        for (Subscription s : found) {
            if (s.method.getName().equals(m.getName())
                    && s.method.getParameterTypes()[0] == m.getParameterTypes()[0]) {
                return true;
            }
        }
        return false;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return Character.class;
    }

    private static final class Subscription {
        /**
         * This holds a strong reference to the subscriber, where the library keeps a weak one. An
         * object that never calls unregister stays reachable through this list.
         */
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final String tag;
        final ThreadMode mode;

        Subscription(Object subscriber, Method method, Class<?> eventType, String tag, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
            this.tag = tag;
            this.mode = mode;
        }

        /**
         * A failure inside the receiving method is rethrown on whichever thread runs the delivery:
         * the posting thread for POST or for a MAIN post already on the main thread, otherwise the
         * pool or main-thread task. The library's handler prints such exceptions instead of
         * rethrowing them.
         */
        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            }
        }
    }
}
