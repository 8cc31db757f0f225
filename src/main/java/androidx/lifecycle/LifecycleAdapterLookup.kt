/*
 * Classifies lifecycle observer classes and keeps two process-wide caches: observerTypes maps a
 * class to 1 or 2, and adapterConstructors holds, for each type-2 class, the adapter constructors
 * that take an instance of it. getObserverType fills both caches, recursing into the superclass
 * and interfaces, and instantiateAdapter runs one stored constructor. A class is type 2 when a
 * generated adapter exists for it. It is also type 2 when it declares no methods annotated with
 * OnLifecycleEvent, has at least one observer supertype, and every such supertype is type 2;
 * otherwise it is type 1.
 */
package androidx.lifecycle

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

object LifecycleAdapterLookup {
    @JvmField
    val observerTypes: HashMap<Class<*>, Int> = HashMap()
    @JvmField
    val adapterConstructors: HashMap<Class<*>, List<Constructor<*>>> = HashMap()

    @JvmStatic
    fun instantiateAdapter(constructor: Constructor<*>, observerAdapter: LifecycleObserver) {
        // Passes the observer as the single constructor argument. The three reflective failures
        // are rethrown as RuntimeException, while other exceptions pass through unchanged.
        try {
            constructor.newInstance(observerAdapter)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e: InstantiationException) {
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        }
    }

    // Returns 2 when generated adapter constructors were registered for the class, otherwise 1.
    @JvmStatic
    fun getObserverType(klass: Class<*>): Int {
        // A cached answer is returned at once, and every path below stores its result before
        // returning.
        val cachedType = observerTypes[klass]
        if (cachedType != null) {
            return cachedType
        }
        // Local and anonymous classes have no canonical name and are type 1 without further
        // checks.
        var type = if (klass.canonicalName == null) 1 else 2
        if (type == 2) {
            val constructorOrNull: Constructor<*>? = try {
                val pkg = klass.getPackage()
                var canonicalName = klass.getCanonicalName()
                val packageName: String = if (pkg != null) pkg.getName() else ""
                if (packageName.isNotEmpty()) {
                    canonicalName = canonicalName.substring(packageName.length + 1)
                }
                val adapterSuffix = "_LifecycleAdapter"
                val separator = "."
                val replacement = "_"
                // For example, com.app.Outer.Inner becomes Outer.Inner, then
                // Outer_Inner_LifecycleAdapter, which is loaded as
                // com.app.Outer_Inner_LifecycleAdapter.
                val name = canonicalName.replace(separator, replacement) + adapterSuffix
                val constructor = Class.forName(if (packageName.isNotEmpty()) "$packageName.$name" else name)
                    .getDeclaredConstructor(klass)
                if (!constructor.isAccessible) {
                    constructor.setAccessible(true)
                }
                constructor
            } catch (e: ClassNotFoundException) {
                // With no generated adapter, control falls through to the reflective checks below.
                null
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(e)
            }
            if (constructorOrNull == null) {
                type = 1
                // Classes without annotated methods are cached as false so the method scan is not
                // repeated.
                val hasLifecycleMethods = ClassesInfoCache.sInstance.mHasLifecycleMethods[klass]
                val hasCallbacks = if (hasLifecycleMethods == null) {
                    val declaredMethods = try {
                        klass.declaredMethods
                    } catch (t: NoClassDefFoundError) {
                        // Listing declared methods can fail when a signature names a class missing
                        // on this OS version, and that failure becomes IllegalArgumentException.
                        throw IllegalArgumentException(
                            "The observer class has some methods that use newer APIs " +
                                "which are not available in the current OS version. Lifecycles " +
                                "cannot access even other methods so you should make sure that " +
                                "your observer classes only access framework classes that are " +
                                "available in your min API level OR use lifecycle:compiler " +
                                "annotation processor.",
                            t
                        )
                    }
                    if (declaredMethods.any {
                                it.getAnnotation(OnLifecycleEvent::class.java) != null
                            }) {
                        // A class with annotated callbacks is handled by reflection, so its type
                        // stays 1.
                        ClassesInfoCache.sInstance.createInfo(klass, declaredMethods)
                        true
                    } else {
                        ClassesInfoCache.sInstance.mHasLifecycleMethods[klass] = false
                        false
                    }
                } else {
                    hasLifecycleMethods
                }
                if (!hasCallbacks) {
                    var array: MutableList<Constructor<*>>? = null
                    val superclass = klass.superclass
                    if (superclass != null && LifecycleObserver::class.java.isAssignableFrom(
                            superclass
                        )
                    ) {
                        // A single type-1 ancestor makes this class type 1 as well.
                        if (getObserverType(superclass) == 1) {
                            observerTypes.put(klass, 1)
                            return type
                        }
                        array =
                            mutableListOf<Constructor<*>>().also { it.addAll(adapterConstructors[superclass]!!) }
                    }
                    val interfaces = klass.interfaces
                    val length = interfaces.size
                    var index = 0
                    while (true) {
                        if (index >= length) {
                            break
                        }
                        if (LifecycleObserver::class.java.isAssignableFrom(interfaces[index])) {
                            if (getObserverType(interfaces[index]) == 1) {
                                observerTypes.put(klass, 1)
                                return type
                            }
                            if (array == null) {
                                array = ArrayList()
                            }
                            array.addAll(adapterConstructors[interfaces[index]]!!)
                        }
                        ++index
                    }
                    // array stays null when no supertype is an observer, which leaves such a class
                    // at type 1.
                    if (array != null) {
                        adapterConstructors.put(klass, array)
                        type = 2
                    }
                }
            } else {
                // The generated adapter's constructor is the only one stored for the class.
                adapterConstructors.put(klass, listOf(constructorOrNull))
            }
        }
        observerTypes.put(klass, type)
        return type
    }
}
