/*
 * Process-wide singleton that runs the initializer classes listed in a metadata Bundle, each at
 * most once. Dependencies always run before the class that needs them. discoverComponents picks
 * the keys whose value equals the androidx_startup string and loads those classes. It then calls
 * doInitialize for each class it has found. doInitialize creates dependencies recursively and
 * caches each result by class in initialized. One initializing set is shared across a discovery
 * run to detect cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import dev.zenrara.kstream.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class StartupInitializer {

    public static final Object lock = new Object();
    public final Context appContext;
    public final HashSet discovered;
    public final HashMap initialized;
    /**
     * The field is volatile so that the double-checked locking in getInstance hands out only a
     * fully built instance.
     */
    public static volatile StartupInitializer instance;

    public StartupInitializer(Context context) {
        // The application context is stored, so the singleton never holds on to an activity.
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static StartupInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StartupInitializer(context);
                }
            }
        }
        return instance;
    }

    public final Object doInitialize(Class<?> cls, HashSet initializing) {
        HashMap hashMap = this.initialized;
        Object result;
        boolean tracingEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (tracingEnabled) {
                androidx.tracing.Trace.beginSection(cls.getSimpleName());
            }
            // The initializing set holds the classes on the current recursion path. If A depends
            // on B and B depends on A, A and B are both added, and then B asks for A, which is
            // already in the set, so this throws.
            if (initializing.contains(cls)) {
                throw new IllegalStateException("Cannot initialize ".concat(cls.getName()) + ". Cycle detected.");
            }
            if (!hashMap.containsKey(cls)) {
                initializing.add(cls);
                try {
                    // Every initializer needs a no-argument constructor. Any failure here is
                    // wrapped in a StartupException, including one passed up from a dependency,
                    // and that failure ends the whole run.
                    Constructor<?> declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
                    Object initializer = declaredConstructor.newInstance(new Object[0]);
                    List<Class<Object>> dependencies = ((Initializer) initializer).dependencies();
                    // Dependencies are initialized first
                    if (!dependencies.isEmpty()) {
                        for (Class<Object> dependency : dependencies) {
                            if (!hashMap.containsKey(dependency)) {
                                doInitialize(dependency, initializing);
                            }
                        }
                    }
                    result = ((Initializer) initializer).create(this.appContext);
                    // The class leaves the path only when it succeeds. Caching the result means
                    // later requests, and any other class that depends on it, get the same object.
                    initializing.remove(cls);
                    hashMap.put(cls, result);
                } catch (Throwable t) {
                    throw new StartupException(t);
                }
            } else {
                // A class that has already run returns its cached result and is not created again.
                result = hashMap.get(cls);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }

    // Collects the initializers registered in the metadata bundle and runs them
    public final void discoverComponents(Bundle bundle) {
        HashSet initializing;
        Iterator it;
        String string = this.appContext.getString(R.string.androidx_startup);
        // A null bundle does nothing at all.
        if (bundle != null) {
            try {
                initializing = new HashSet();
                it = bundle.keySet().iterator();
                while (true) {
                    if (it.hasNext()) {
                        String str = (String) it.next();
                        if (string.equals(bundle.getString(str, null))) {
                            // The key itself is the class name, and a name that does not resolve
                            // becomes a StartupException.
                            Class<?> cls = Class.forName(str);
                            if (Initializer.class.isAssignableFrom(cls)) {
                                this.discovered.add(cls);
                            }
                        }
                    } else {
                        // HashSet order is not fixed, so classes that do not depend on each other
                        // may run in any order. Classes found by earlier calls come back cached.
                        Iterator it2 = this.discovered.iterator();
                        while (it2.hasNext()) {
                            doInitialize((Class) it2.next(), initializing);
                        }
                        return;
                    }
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }
}
