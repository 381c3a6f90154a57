package com.xm258.core.model.manager;

import android.os.Handler;
import android.os.Looper;

import com.telnozo.log.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's managers: screens and other managers register as observers, and the manager
 * tells them of a change by naming the method to call (notifyAllObservers("onXxx", args...)). Each
 * observer that has a public method of that name taking those arguments gets the call; the others
 * are skipped.
 */
public class BaseManager {

    private final List<Object> observers = new ArrayList<>();

    /**
     * Main-thread handler: managers post results of their background work back to the UI with it.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    private static Handler mainHandler;

    /**
     * Starts what the manager does for the logged-in user; the app calls it once the user is known.
     */
    public void setup() {
    }

    public void register(Object observer) {
        if (observer == null) {
            return;
        }
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    /**
     * Callers waiting for one request, by the request's key: a request already on its way is not
     * sent again, and every caller that asked for it hears its end.
     */
    private final java.util.Map<String, List<Object>> callBackListeners = new java.util.HashMap<>();

    protected synchronized void addCallBackListener(String requestKey, Object listener) {
        List<Object> listeners = callBackListeners.get(requestKey);
        if (listeners == null) {
            listeners = new ArrayList<>();
            callBackListeners.put(requestKey, listeners);
        }
        listeners.add(listener);
    }

    protected synchronized List<Object> fetchCallBackListeners(String requestKey) {
        List<Object> listeners = callBackListeners.get(requestKey);
        return listeners == null ? new ArrayList<>() : new ArrayList<>(listeners);
    }

    protected synchronized void removeCallBackListener(String requestKey) {
        callBackListeners.remove(requestKey);
    }

    public void unregister(Object observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    /**
     * Calls the named method on every observer that has it, on the caller's thread.
     */
    public void notifyAllObservers(String methodName, Object... args) {
        List<Object> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        Object[] arguments = args == null ? new Object[0] : args;
        for (Object observer : copy) {
            Method method = findMethod(observer.getClass(), methodName, arguments);
            if (method == null) {
                continue;
            }
            try {
                method.setAccessible(true);
                method.invoke(observer, arguments);
            } catch (Exception e) {
                Logger.e("notify " + methodName + " to " + observer.getClass().getName() + " failed: " + e);
            }
        }
    }

    /**
     * As notifyAllObservers, on the main thread.
     */
    public void notifyAllOnMainThread(final String methodName, final Object... args) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyAllObservers(methodName, args);
            return;
        }
        synchronized (BaseManager.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyAllObservers(methodName, args);
            }
        });
    }

    private static Method findMethod(Class<?> type, String name, Object[] args) {
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name) || method.getParameterTypes().length != args.length) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            boolean matches = true;
            for (int i = 0; i < params.length && matches; i++) {
                matches = args[i] == null ? !params[i].isPrimitive()
                        : wrap(params[i]).isInstance(args[i]) || widens(args[i], params[i]);
            }
            if (matches) {
                return method;
            }
        }
        return null;
    }

    private static final List<Class<?>> NUMBERS = java.util.Arrays.<Class<?>>asList(
            byte.class, short.class, int.class, long.class, float.class, double.class);

    /**
     * True when a number may be handed to a primitive parameter of a wider type (an int to a
     * long), as a method call would.
     */
    private static boolean widens(Object arg, Class<?> param) {
        if (!param.isPrimitive()) {
            return false;
        }
        int to = NUMBERS.indexOf(param);
        int from = -1;
        for (int i = 0; i < NUMBERS.size(); i++) {
            if (wrap(NUMBERS.get(i)).isInstance(arg)) {
                from = i;
            }
        }
        return from >= 0 && to > from;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
