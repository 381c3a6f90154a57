/*
 * Stand-in for hwangjr RxBus (com.hwangjr.rxbus), served only as 2.x, on RxJava 2. get() gives the
 * one bus; register() finds the object's @Subscribe methods, post(tag, event) calls those with that
 * tag whose parameter takes the event, on the main thread; unregister() drops them.
 */
package com.hwangjr.rxbus;

import android.os.Handler;
import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RxBus {

    private static final Bus BUS = new Bus();

    private RxBus() {
    }

    public static Bus get() {
        return BUS;
    }

    public static class Bus {
        private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
        private Handler mainHandler;

        public void register(Object object) {
            List<Method> methods = new ArrayList<>();
            for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                if (c.getName().startsWith("android.") || c.getName().startsWith("java.")) {
                    break;
                }
                for (Method m : c.getDeclaredMethods()) {
                    if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1) {
                        m.setAccessible(true);
                        methods.add(m);
                    }
                }
            }
            synchronized (subscribers) {
                subscribers.put(object, methods);
            }
        }

        public void unregister(Object object) {
            synchronized (subscribers) {
                subscribers.remove(object);
            }
        }

        public void post(String tag, Object event) {
            List<Object[]> targets = new ArrayList<>();
            synchronized (subscribers) {
                for (Map.Entry<Object, List<Method>> e : subscribers.entrySet()) {
                    for (Method m : e.getValue()) {
                        if (hasTag(m, tag) && takes(m.getParameterTypes()[0], event)) {
                            targets.add(new Object[]{e.getKey(), m});
                        }
                    }
                }
            }
            for (Object[] t : targets) {
                Runnable call = () -> invoke(t[0], (Method) t[1], event);
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    mainHandler().post(call);
                }
            }
        }

        private static boolean hasTag(Method m, String tag) {
            Tag[] tags = m.getAnnotation(Subscribe.class).tags();
            if (tags.length == 0) {
                return Tag.DEFAULT.equals(tag);
            }
            for (Tag t : tags) {
                if (t.value().equals(tag)) {
                    return true;
                }
            }
            return false;
        }

        private static boolean takes(Class<?> type, Object event) {
            if (event == null) {
                return !type.isPrimitive();
            }
            if (type.isPrimitive()) {
                return (type == int.class && event instanceof Integer) || (type == long.class && event instanceof Long)
                        || (type == boolean.class && event instanceof Boolean) || (type == double.class && event instanceof Double)
                        || (type == float.class && event instanceof Float);
            }
            return type.isInstance(event);
        }

        private void invoke(Object target, Method m, Object event) {
            synchronized (subscribers) {
                if (!subscribers.containsKey(target)) {
                    return;
                }
            }
            try {
                m.invoke(target, event);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
            }
        }

        private synchronized Handler mainHandler() {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }
}
