package androidx.lifecycle

import app.actions.ActivityAccessor
import app.work.systemid.TaskQueue

class LazyViewModel(
    @JvmField val vmClass: kotlin.jvm.internal.ClassReference,
    @JvmField val extrasProducer: ActivityAccessor,
    @JvmField val storeProducer: Function0<*>,
    @JvmField val factoryProducer: ActivityAccessor
) : Lazy<ViewModel?> {
    @JvmField
    var cached: ViewModel? = null

    override val value: ViewModel?
        get() {
            var vm = this.cached
            // Creation happens only on first successful access.
            if (vm == null) {
                val viewModelStoreOwner: ViewModelStoreOwner = this.extrasProducer.activity.storeOwner()
                val viewModelStore = this.storeProducer.invoke() as z0
                val viewModelFactory: ViewModelProvider.Factory = this.factoryProducer.activity.defaultFactory()
                val taskQueue = TaskQueue(viewModelStoreOwner, viewModelStore, viewModelFactory)
                val canonicalName = this.vmClass.qualifiedName
                if (canonicalName != null) {
                    // This uses the same key format as ViewModelProviderHolder, so both resolve to
                    // one instance per store.
                    vm = taskQueue.getOrCreate(this.vmClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
                    this.cached = vm
                } else {
                    throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    vm = null
                }
            }
            return vm
        }
}
