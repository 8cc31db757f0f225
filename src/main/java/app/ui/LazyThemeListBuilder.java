/*
 * Fills a lazy list with one row per entry of items. Each row is drawn by a LazyThemeItem that
 * receives the whole list together with the padding, palette, options, callbacks and coroutine
 * scope. When invoked with a LazyListScope, it adds all rows through a single items call.
 */
package app.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.actions.ListIndexReader;
import dev.zenrara.kstream.ui.theme.AppColors;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LazyThemeListBuilder implements Function1 {
    public final long padding;
    public final AppColors palette;
    public final Function1 onSelect;
    public final CoroutineScope scope;
    public final List items;
    public final Function0 onClose;
    public final List options;

    public LazyThemeListBuilder(List items, long padding, AppColors palette, List options, Function1 onSelect, Function0 onClose, CoroutineScope scope) {
        this.items = items;
        this.padding = padding;
        this.palette = palette;
        this.options = options;
        this.onSelect = onSelect;
        this.onClose = onClose;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyListScope lazyListScope = (LazyListScope) obj;
        List list = this.items;
        // The count is taken from list.size() at this point. The key is null, so rows are
        // identified by position. A ListIndexReader over the same list is passed as the
        // content-type function.
        lazyListScope.items(list.size(), null, new ListIndexReader(list, 4), ComposableLambdaKt.composableLambdaInstance(2039820996, true, new LazyThemeItem(list, this.padding, this.palette, this.options, this.onSelect, this.onClose, this.scope)));
        return Unit.INSTANCE;
    }
}
