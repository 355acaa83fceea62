/*
 * Delivers posted events by reflection. Any object can register, and post looks up each
 * subscriber's public onEvent and onEventMainThread methods whose single parameter accepts the
 * event's class. The subscriber list is guarded by the instance lock and copied before delivery.
 * onEventMainThread runs at once when posting from the main thread; from other threads it is
 * queued on a main-looper Handler that is created on first use.
 */
package cn.zensaro.common.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.zensaro.common.log.Logger2;

/**
 * The IM event bus. Receivers are found by method name, as the IM API has it: a public one-argument
 * {@code onEvent} runs on the posting thread, {@code onEventMainThread} on the main thread.
 */
public final class EventBus2 {
    private static final String TAG = "EventBus2";
    private static final String ON_EVENT = "onEvent";
    private static final String ON_EVENT_MAIN_THREAD = "onEventMainThread";

    private static EventBus2 instance;

    private final List<Object> subscribers = new ArrayList<>();
    private Handler mainHandler;

    public static synchronized EventBus2 getInstance() {
        if (instance == null) {
            instance = new EventBus2();
        }
        return instance;
    }

    public synchronized void register(Object subscriber) {
        // Null and already-registered objects are ignored, so registering the same object twice
        // still delivers each event to it once.
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public synchronized boolean hasSubscriberFor(Class<?> eventClass) {
        for (Object subscriber : subscribers) {
            if (findMethod(subscriber, ON_EVENT, eventClass) != null
                    || findMethod(subscriber, ON_EVENT_MAIN_THREAD, eventClass) != null) {
                return true;
            }
        }
        return false;
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        List<Object> targets;
        synchronized (this) {
            // Copying under the lock lets delivery run without holding it, so a handler that
            // registers, unregisters or posts does not change the list being walked.
            targets = new ArrayList<>(subscribers);
        }
        for (final Object subscriber : targets) {
            // A subscriber with both methods gets both calls, with onEvent first.
            Method method = findMethod(subscriber, ON_EVENT, event.getClass());
            if (method != null) {
                invoke(subscriber, method, event);
            }
            final Method mainMethod = findMethod(subscriber, ON_EVENT_MAIN_THREAD, event.getClass());
            if (mainMethod != null) {
                // From any other thread the call is queued and runs after post has returned, so
                // these handlers see events later than onEvent handlers do.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    invoke(subscriber, mainMethod, event);
                } else {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(subscriber, mainMethod, event);
                        }
                    });
                }
            }
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static Method findMethod(Object subscriber, String name, Class<?> eventClass) {
        for (Method method : subscriber.getClass().getMethods()) {
            // isAssignableFrom also matches supertypes: a method taking Object receives every
            // event. Only the first match that getMethods returns is used.
            if (method.getName().equals(name) && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].isAssignableFrom(eventClass)) {
                return method;
            }
        }
        return null;
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            Logger2.error(TAG, "cannot call " + method, e);
        } catch (InvocationTargetException e) {
            // The subscriber's own exception is unwrapped and logged rather than rethrown, so one
            // failing subscriber does not stop delivery to the rest.
            Logger2.error(TAG, "subscriber failed in " + method, e.getCause());
        }
    }
}
