/*
 * Wraps a ViewModelProviderImpl built once from a store, a factory and extras, and fetches view
 * models from it under the default key formed from the class's qualified name. A local or
 * anonymous class has no qualified name, so getViewModel throws IllegalArgumentException for it.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.internal.ViewModelProviderImpl

class ViewModelProviderHolder(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
    @JvmField
    val provider: ViewModelProviderImpl

    init {
        this.provider = ViewModelProviderImpl(store, factory, extras)
    }

    fun getViewModel(klass: kotlin.jvm.internal.ClassReference): ViewModel? {
        val canonicalName = klass.qualifiedName
        if (canonicalName != null) {
            // Uses the same key format as LazyViewModel, so for one class and store both reach the
            // same stored instance.
            val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName
            return this.provider.getViewModel(klass, key)
        }
        throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return null
    }

    companion object {
        @JvmField
        val KEY = CreationExtras.Key<String>()
    }
}
