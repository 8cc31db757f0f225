package androidx.lifecycle

import a6.ExtrasKey
import app.work.systemid.TaskQueue

class ViewModelProviderHolder(owner: ViewModelStoreOwner, store: z0, factory: ViewModelProvider.Factory) {
    @JvmField
    val provider: TaskQueue

    init {
        this.provider = TaskQueue(owner, store, factory)
    }

    fun getViewModel(klass: kotlin.jvm.internal.ClassReference): ViewModel? {
        val canonicalName = klass.qualifiedName
        if (canonicalName != null) {
            // The key is fixed per class, so the same store returns the same instance for repeated
            // requests.
            val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName
            return this.provider.getOrCreate(klass, key)
        }
        // Local and anonymous classes have no canonical name.
        throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return null
    }

    companion object {
        @JvmField
        val KEY = ExtrasKey(8)
    }
}
