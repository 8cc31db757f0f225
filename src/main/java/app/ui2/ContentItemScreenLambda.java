/*
 * Holds the arguments of one PremiumBrowseKt.LiveDetail call so the composable can be run again
 * later. invoke receives a Composer, recomputes the changed flags, and calls LiveDetail with the
 * captured content item, repository, auth config, modifier and three callbacks. The variant value
 * picks a switch branch, but both branches make the same call.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentRepository;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentItemScreenLambda implements Function2 {
    public final int $variant;
    public final ContentItem $contentItem;
    public final ContentRepository $contentRepository;
    public final AuthConfig $authConfig;
    public final Modifier $modifier;
    public final Function1 $onPrimaryAction;
    public final Function1 $onSecondaryAction;
    public final Function1 $onDismiss;
    /**
     * Raw changed bitmask captured at creation. It is only read in invoke, after being passed
     * through updateChangedFlags.
     */
    public final int $$changed;

    /**
     * Note the order of the last two ints: the changed mask comes before the variant.
     */
    public ContentItemScreenLambda(ContentItem contentItem, ContentRepository contentRepository, AuthConfig authConfig, Modifier modifier, Function1 onPrimaryAction, Function1 onSecondaryAction, Function1 onDismiss, int i, int i2) {
        this.$variant = i2;
        this.$contentItem = contentItem;
        this.$contentRepository = contentRepository;
        this.$authConfig = authConfig;
        this.$modifier = modifier;
        this.$onPrimaryAction = onPrimaryAction;
        this.$onSecondaryAction = onSecondaryAction;
        this.$onDismiss = onDismiss;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast. A non-Composer first argument, or a non-Integer or null second
        // one, throws before any UI work, and the Integer's value is never read.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // ORing in 1 sets the lowest changed bit, which the Compose runtime treats as a forced
        // recomposition of this call.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ContentItem contentItem = this.$contentItem;
        ContentRepository contentRepository = this.$contentRepository;
        AuthConfig authConfig = this.$authConfig;
        Modifier modifier = this.$modifier;
        Function1 onPrimaryAction = this.$onPrimaryAction;
        Function1 onSecondaryAction = this.$onSecondaryAction;
        Function1 onDismiss = this.$onDismiss;
        switch (this.$variant) {
            case 0:
                PremiumBrowseKt.LiveDetail(contentItem, contentRepository, authConfig, modifier, onPrimaryAction, onSecondaryAction, onDismiss, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            default:
                PremiumBrowseKt.LiveDetail(contentItem, contentRepository, authConfig, modifier, onPrimaryAction, onSecondaryAction, onDismiss, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
