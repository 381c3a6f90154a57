/*
 * Stand-in for bga-swipebacklayout's manager (not served by any registry; the callers name it
 * cn.bingoogolapple.swipebacklayout.b and give no other name): set up once by the application,
 * it keeps the stack of started activities, so that a swipe back is offered only where an
 * activity lies below, and the view classes on which a swipe must not start.
 */
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class b {
    private static final List<Activity> activities = new ArrayList<>();
    private static final List<Class<? extends View>> problemViewClasses = new ArrayList<>();
    private static boolean installed;

    /** Starts keeping the activity stack of the application. */
    public static void a(Application application, List<Class<? extends View>> problemViews) {
        if (problemViews != null) {
            problemViewClasses.addAll(problemViews);
        }
        if (installed) {
            return;
        }
        installed = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /** Whether an activity lies below that one (true while the stack is not kept). */
    static boolean hasActivityBelow(Activity activity) {
        if (!installed) {
            return true;
        }
        int index = activities.indexOf(activity);
        return index != 0;
    }

    /** Whether a swipe must not start on that view. */
    static boolean isProblemView(View view) {
        for (Class<? extends View> problem : problemViewClasses) {
            if (problem.isInstance(view)) {
                return true;
            }
        }
        return false;
    }
}
