// Replacement for the AndroidEventBus library (org.simple.eventbus), written for this project:
// only the members the app calls.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A process-wide bus: objects register, and every {@link Subscriber} method of theirs (on the
 * class and its superclasses, private ones too) gets the events posted with its tag whose payload
 * is an instance of its parameter type (a primitive parameter takes its boxed type).
 */
public class EventBus {
    static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    /**
     * Targets are held strongly here until unregistered; the library keeps subscribers through
     * weak references.
     */
    private final Map<Object, List<Subscription>> byTarget = new IdentityHashMap<>();
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registering an object twice, or one without subscriber methods, is allowed. */
    public void register(Object target) {
        List<Subscription> found = new ArrayList<>();
        List<Method> seen = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber annotation = m.getAnnotation(Subscriber.class);
                if (annotation == null || m.getParameterTypes().length != 1 || isOverridden(m, seen)) {
                    continue;
                }
                seen.add(m);
                m.setAccessible(true);
                // Every mode is MAIN (the only one there is), so only the tag is kept.
                found.add(new Subscription(target, m, annotation.tag()));
            }
        }
        synchronized (byTarget) {
            if (byTarget.containsKey(target)) {
                return;
            }
            byTarget.put(target, found);
            subscriptions.addAll(found);
        }
    }

    public void unregister(Object target) {
        synchronized (byTarget) {
            List<Subscription> removed = byTarget.remove(target);
            if (removed == null) {
                return;
            }
            for (Subscription s : removed) {
                s.active = false;
            }
            subscriptions.removeAll(removed);
        }
    }

    public void post(Object event, String tag) {
        for (Subscription s : subscriptions) {
            if (s.tag.equals(tag) && s.eventType.isInstance(event)) {
                deliver(s, event);
            }
        }
    }

    private void deliver(final Subscription s, final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            s.invoke(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Skipped if the subscriber was unregistered while this delivery waited.
                    if (s.active) {
                        s.invoke(event);
                    }
                }
            });
        }
    }

    /** A superclass method already overridden by a subclass method found earlier is left out. */
    private static boolean isOverridden(Method m, List<Method> seen) {
        if (Modifier.isPrivate(m.getModifiers())) {
            return false;
        }
        for (Method s : seen) {
            if (!Modifier.isPrivate(s.getModifiers()) && s.getName().equals(m.getName())
                    && s.getParameterTypes()[0] == m.getParameterTypes()[0]) {
                return true;
            }
        }
        return false;
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        if (type == char.class) return Character.class;
        if (type == float.class) return Float.class;
        return Double.class;
    }

    private static final class Subscription {
        final Object target;
        final Method method;
        final String tag;
        final Class<?> eventType;
        volatile boolean active = true;

        Subscription(Object target, Method method, String tag) {
            this.target = target;
            this.method = method;
            this.tag = tag;
            this.eventType = boxed(method.getParameterTypes()[0]);
        }

        void invoke(Object event) {
            // Exceptions reach the caller here; the library catches them during delivery and
            // prints the stack trace.
            try {
                method.invoke(target, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            }
        }
    }
}
