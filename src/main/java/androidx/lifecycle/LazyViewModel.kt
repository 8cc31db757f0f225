/*
 * Resolves a ViewModel lazily. On the first read of value, it takes the store and default creation
 * extras from the activities of two accessors and the factory from a producer, fetches the
 * instance through ViewModelProviderImpl and caches it. Later reads return the cached object
 * without touching the producers again.
 */
package androidx.lifecycle

import app.actions.ActivityAccessor
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.internal.ViewModelProviderImpl

class LazyViewModel(
    @JvmField val vmClass: kotlin.jvm.internal.ClassReference,
    @JvmField val storeProducer: ActivityAccessor,
    @JvmField val factoryProducer: Function0<*>,
    @JvmField val extrasProducer: ActivityAccessor
) : Lazy<ViewModel?> {
    @JvmField
    var cached: ViewModel? = null

    /**
     * Stays false until a read of value has succeeded, and remains false after a read that threw.
     */
    override fun isInitialized(): Boolean = this.cached != null

    override val value: ViewModel?
        get() {
            var vm = this.cached
            if (vm == null) {
                val store: ViewModelStore = this.storeProducer.activity.viewModelStore
                val factory = this.factoryProducer.invoke() as ViewModelProvider.Factory
                val extras: CreationExtras = this.extrasProducer.activity.defaultViewModelCreationExtras
                val provider = ViewModelProviderImpl(store, factory, extras)
                val canonicalName = this.vmClass.qualifiedName
                if (canonicalName != null) {
                    // The key is the default-key prefix plus the qualified name, so repeated
                    // requests for one class against the same store get the same stored instance.
                    vm = provider.getViewModel(this.vmClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
                    this.cached = vm
                } else {
                    // Local and anonymous classes have no qualified name. Nothing is cached in
                    // that case, so the next read tries again and throws again.
                    throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    vm = null
                }
            }
            return vm
        }
}
