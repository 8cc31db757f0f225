package androidx.compose.foundation.text;

import android.content.Context;

import coil.memory.MemoryCache;

import kotlin.jvm.functions.Function0;

/**
 * Lazily builds Coil's memory cache; a low-RAM device gets the smaller share of memory.
 */
public final class t implements Function0 {
    public final Context context;
    public final boolean lowRam;

    public t(Context context, boolean lowRam) {
        this.context = context;
        this.lowRam = lowRam;
    }

    @Override
    public final Object invoke() {
        return new MemoryCache.Builder(context).maxSizePercent(lowRam ? 0.15 : 0.2).build();
    }
}
