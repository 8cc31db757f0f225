/*
 * Tracks how many activities are currently started by adding to a shared counter on start and
 * subtracting on stop; the other lifecycle callbacks do nothing.
 */
package app.diagnostics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityCounter implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityStarted(Activity activity) {
        DiagnosticLog.startedActivities.incrementAndGet();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Uses the clamped decrement, so a stop with no matching start leaves the count at zero
        // rather than negative.
        DiagnosticLog.startedActivities.updateAndGet(new DecrementClamp());
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
