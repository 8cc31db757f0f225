/*
 * Supplies the process-wide image loader and WorkManager configuration, and runs startup setup in
 * onCreate. onCreate always registers an activity tracker. A once-per-process guarded block then
 * installs a crash handler that writes under the files directory. Only in non-debuggable builds
 * does that block also count started activities and start a watchdog thread. Debuggable builds
 * instead get a Timber debug tree and a StrictMode VM policy that only logs.
 */
package dev.zenrara.kstream;


import actions.AnrWatchdogRunnable;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import app.ui2.HiltApplicationBase;
import app.ui2.AppServiceFactory;

import coil.ImageLoader;
import coil.ImageLoaderFactory;
import coil.transition.Transition;

import app.diagnostics.ActivityCounter;
import app.diagnostics.CrashHandler;
import app.diagnostics.CrashLogWriter;
import app.diagnostics.DiagnosticLog;



import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import okhttp3.OkHttpClient;


import app.runtime.ActivityTracker;
import app.runtime.PhoneControl;

import timber.log.Timber;

/**
 * newImageLoader() is the ImageLoaderFactory override. The rest of the class sets up diagnostics once per process and adds
 * debug-only checks.
 */
public final class KStreamApplication extends HiltApplicationBase implements ImageLoaderFactory, androidx.work.Configuration.Provider {
    public static final int $stable = 0;

    @Inject
    public OkHttpClient okHttpClient;

    /** WorkManager starts on its first use (the sync schedule's LibrarySyncWorker) with the default configuration. */
    @Override
    public final androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    @Override
    public final ImageLoader newImageLoader() {
        // getSystemService can return null; lowRam then stays false, so RGB_565 decoding is off
        // and the memory cache also receives false.
        final ActivityManager activityManager = getSystemService(ActivityManager.class);
        final var lowRam = activityManager != null && activityManager.isLowRamDevice();
        ImageLoader.Builder builder = new ImageLoader.Builder(this);
        // No transition is applied, so images appear without a crossfade. At most two bitmaps are
        // decoded at once, and HTTP cache headers are ignored when caching.
        builder.transitionFactory(Transition.Factory.NONE);
        builder.respectCacheHeaders(false);
        builder.bitmapFactoryMaxParallelism(2);
        builder.allowRgb565(lowRam);
        // The same AppServiceFactory class supplies both the network call factory (second argument
        // 0) and the disk cache (second argument 1).
        builder.callFactory(new AppServiceFactory(this, 0));
        builder.memoryCache(new androidx.compose.foundation.text.t(this, lowRam));
        builder.diskCache(new AppServiceFactory(this, 1));
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Touch the singleton so it is initialised at startup.
        PhoneControl phoneControl = PhoneControl.INSTANCE;
        registerActivityLifecycleCallbacks(new ActivityTracker(this));
        // Release builds have FLAG_DEBUGGABLE clear, so debug is false and watchdogEnabled is
        // true; debug builds get the reverse.
        final var debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        final boolean watchdogEnabled = !debug;
        // Only the first caller that flips installed from false to true runs this block, so a
        // repeated onCreate in the same process does not stack handlers or start a second
        // watchdog.
        if (DiagnosticLog.installed.compareAndSet(false, true)) {
            DiagnosticLog.crashLogger = new CrashLogWriter(new File(getApplicationContext().getFilesDir(), "diagnostics"));
            // The prior default handler must be saved before the replacement is installed; reading
            // it afterwards would return the CrashHandler itself.
            DiagnosticLog.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
            if (!debug) {
                Context applicationContext = getApplicationContext();
                Application application;
                if (applicationContext instanceof Application) {
                    application = (Application) applicationContext;
                } else {
                    application = null;
                }
                // If the application context is not an Application, startedActivities is set to 1
                // instead of counting activities.
                if (application == null) {
                    DiagnosticLog.startedActivities.set(1);
                } else {
                    application.registerActivityLifecycleCallbacks(new ActivityCounter());
                }
                Handler handler = new Handler(Looper.getMainLooper());
                // The heartbeat flag starts false and is shared with the watchdog, which also
                // receives a main-looper handler.
                AtomicBoolean heartbeat = new AtomicBoolean(false);
                Thread thread = new Thread(new AnrWatchdogRunnable(16, heartbeat, handler), "xp-anr-watchdog");
                // Marked daemon so the watchdog thread does not keep the VM alive.
                thread.setDaemon(true);
                thread.start();
            }
            // Logged once per process: the value is "true" in release builds and "false" in
            // debuggable ones.
            Map<String, String> fields = Collections.singletonMap("anrWatchdogEnabled", String.valueOf(watchdogEnabled));
            DiagnosticLog.log("INFO", "diagnostics_initialized", fields);
        }
        if (debug) {
            Timber.plant(new Timber.DebugTree());
        }
        if (debug) {
            // penaltyLog only writes violations to the log; nothing is thrown.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedClosableObjects()
                .detectLeakedRegistrationObjects()
                .detectActivityLeaks()
                .detectFileUriExposure()
                .penaltyLog()
                .build());
        }
    }
}
