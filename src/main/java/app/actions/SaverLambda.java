package app.actions;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.carousel.CarouselPagerState;
import androidx.compose.material3.carousel.CarouselState;
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.Hyphens;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextDirection;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.unit.TextUnit;

import java.util.List;

/**
 * Two-argument lambda dispatched on i. Id 0 is a composable body. Ids 1 to 28 pass a saver scope
 * and a value to the matching library function. Any other id is handled as a
 * LinkAnnotation.Clickable saver.
 */
public final class SaverLambda implements kotlin.jvm.functions.Function2 {
    public final int i;

    public SaverLambda(int id) {
        this.i = id;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The low bits of the changed flags decide whether this group must run. When the
                // composer reports nothing to do, the group is skipped below instead.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // This trace key equals the key registered for optionPickerContent in
                        // ComposableSingletons, so trace events line up with that lambda.
                        ComposerKt.traceEventStart(339135932, intValue, -1, "dev.zenrara.kstream.online.ComposableSingletons$OnlineCatalogActivityKt.lambda$339135932.<anonymous> (OnlineCatalogActivity.kt:270)");
                    }
                    // The last three arguments are Compose changed and default flags for this
                    // exact argument list. Adding or removing an argument means updating them
                    // together.
                    TextKt.Text_Nvy7gAk("Find an option", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, null, composer, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping to the group end keeps the composer's slot positions consistent
                    // when the body is not re-run.
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                return LazyListState.b((SaverScope)obj, (LazyListState)obj2);
            case 2:
                return ((LazyListState.Companion) null).c((SaverScope)obj, (LazyListState)obj2);
            case 3:
                return ((LazyListState.Companion) null).a((SaverScope)obj, (LazyListState)obj2);
            case 4:
                // Case 4 is not a saver: it takes a grid span scope and an item index.
                return LazyGridIntervalContent.j((LazyGridItemSpanScope)obj, (Integer)obj2);
            case 5:
                return LazyGridState.a((SaverScope)obj, (LazyGridState)obj2);
            case 6:
                return ((LazyGridState.Companion) null).b((SaverScope)obj, (LazyGridState)obj2);
            case 7:
                return ((LazyGridState.Companion) null).a((SaverScope)obj, (LazyGridState)obj2);
            case 8:
                return LazyStaggeredGridState.a((SaverScope)obj, (LazyStaggeredGridState)obj2);
            case 9:
                return SelectionRegistrarImpl.d((SaverScope)obj, (SelectionRegistrarImpl)obj2);
            case 10:
                return CarouselPagerState.g((SaverScope)obj, (CarouselPagerState)obj2);
            case 11:
                return CarouselState.c((SaverScope)obj, (CarouselState)obj2);
            case 12:
                return PullToRefreshStateImpl.a((SaverScope)obj, (PullToRefreshStateImpl)obj2);
            case 13:
                return SaversKt.n((SaverScope)obj, (AnnotatedString)obj2);
            case 14:
                return SaversKt.p((SaverScope)obj, (TextDecoration)obj2);
            case 15:
                return SaversKt.g((SaverScope)obj, (TextGeometricTransform)obj2);
            case 16:
                return SaversKt.e((SaverScope)obj, (TextIndent)obj2);
            case 17:
                return SaversKt.W((SaverScope)obj, (FontWeight)obj2);
            case 18:
                return SaversKt.Y((SaverScope)obj, (LinkAnnotation.Url)obj2);
            case 19:
                return SaversKt.Z((SaverScope)obj, (BaselineShift)obj2);
            case 20:
                return SaversKt.g0((SaverScope)obj, (List)obj2);
            case 21:
                return SaversKt.X((SaverScope)obj, (TextRange)obj2);
            case 22:
                return SaversKt.v((SaverScope)obj, (Shadow)obj2);
            case 23:
                return SaversKt.C((SaverScope)obj, (TextAlign)obj2);
            case 24:
                return SaversKt.h0((SaverScope)obj, (TextDirection)obj2);
            case 25:
                return SaversKt.c((SaverScope)obj, (Hyphens)obj2);
            case 26:
                return SaversKt.m((SaverScope)obj, (FontStyle)obj2);
            case 27:
                return SaversKt.i((SaverScope)obj, (FontSynthesis)obj2);
            case 28:
                return SaversKt.N((SaverScope)obj, (TextUnit)obj2);
        }
        // Every id not matched above lands here, including 29. The argument is cast as a Clickable
        // annotation, so a value of another type throws ClassCastException.
        return SaversKt.t((SaverScope)obj, (LinkAnnotation.Clickable)obj2);
    }
}
