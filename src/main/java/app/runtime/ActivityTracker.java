/*
 * Keeps track of which activity is in the foreground and keeps PhoneControl running only while at
 * least one activity is started. Resume stores a weak reference to the activity in
 * RemoteKeyMap.foregroundActivity, and pause clears it. Start raises a counter, marks PhoneControl
 * as running and launches a coroutine on PhoneControl.scope. Stop lowers the counter and shuts
 * PhoneControl down once it reaches zero.
 */
package app.runtime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlinx.coroutines.BuildersKt;

import dev.zenrara.kstream.KStreamApplication;

import java.lang.ref.WeakReference;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final KStreamApplication app;
    /**
     * Number of activities that are started and not yet stopped.
     */
    public int startedCount;

    public ActivityTracker(KStreamApplication kStreamApplication) {
        this.app = kStreamApplication;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        // The reference is cleared only when it still points at the paused activity, so a late
        // pause from an old activity cannot wipe out a newer one that has already resumed.
        if (RemoteKeyMap.foregroundActivity.get() == activity) {
            RemoteKeyMap.foregroundActivity.clear();
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        // A weak reference is used, so holding it here does not keep a finished activity in
        // memory.
        RemoteKeyMap.foregroundActivity = new WeakReference(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        // This runs on every start, even when another activity is already started, so each start
        // launches its own coroutine.
        this.startedCount++;
        PhoneControl.running = true;
        BuildersKt.launch(PhoneControl.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new androidx.lifecycle.q(this.app, null, 9));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        int count = this.startedCount - 1;
        this.startedCount = count;
        // With A started (1) and B started (2), stopping A leaves 1 and nothing happens, and
        // stopping B brings it to 0 and stops PhoneControl. During a rotation
        // isChangingConfigurations is true, so PhoneControl keeps running while the recreated
        // activity starts again.
        if (count == 0 && !activity.isChangingConfigurations()) {
            PhoneControl phoneControl = PhoneControl.INSTANCE;
            PhoneControl.running = false;
            phoneControl.stopPhoneControl();
        }
    }
}
