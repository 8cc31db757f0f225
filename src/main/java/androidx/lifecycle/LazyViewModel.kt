package androidx.lifecycle

import a3.ViewModelStoreOwner
import app.actions.ActivityAccessor
import app.actions.ProducerFunction
import d1.DefaultViewModelFactory
import j4.LazyValue
import app.work.systemid.TaskQueue

class LazyViewModel(
    @JvmField val vmClass: kotlin.jvm.internal.f_2,
    @JvmField val extrasProducer: ActivityAccessor,
    @JvmField val storeProducer: ProducerFunction,
    @JvmField val factoryProducer: ActivityAccessor
) : LazyValue<ViewModel?> {
    @JvmField
    var cached: ViewModel? = null

    override val value: ViewModel?
        get() {
            var vm = this.cached
            // Creation happens only on first successful access.
            if (vm == null) {
                val viewModelStoreOwner: ViewModelStoreOwner = this.extrasProducer.activity.storeOwner()
                val viewModelStore = this.storeProducer.invoke() as z0
                val viewModelFactory: DefaultViewModelFactory = this.factoryProducer.activity.defaultFactory()
                val taskQueue = TaskQueue(viewModelStoreOwner, viewModelStore, viewModelFactory)
                val canonicalName = this.vmClass.b()
                if (canonicalName != null) {
                    // This uses the same key format as ViewModelProviderHolder, so both resolve to
                    // one instance per store.
                    vm = taskQueue.getOrCreate(this.vmClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
                    this.cached = vm
                } else {
                    androidx.media3.common.text.a_2.r("Local and anonymous classes can not be ViewModels")
                    // Nothing is cached here, so every access repeats the log and returns null.
                    vm = null
                }
            }
            return vm
        }
}
