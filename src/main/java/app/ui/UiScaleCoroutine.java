/*
 * Coroutine body that turns a UI scale factor into a display percent with uiScaleDisplayPercent,
 * clamps it to minPercent..maxPercent and writes it to percentState. It has no suspension point,
 * so each launch completes in one step.
 */
package app.ui;

import androidx.compose.runtime.MutableIntState;

import dev.zenrara.kstream.settings.UiScaleDefaultsKt;

public final class UiScaleCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final float scale;

    public final int minPercent;

    public final int maxPercent;

    public final MutableIntState percentState;

    public UiScaleCoroutine(float scale, int minPercent, int maxPercent, MutableIntState percentState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.scale = scale;
        this.minPercent = minPercent;
        this.maxPercent = maxPercent;
        this.percentState = percentState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each start gets a fresh instance carrying the same captured values and the new
        // continuation.
        return new UiScaleCoroutine(this.scale, this.minPercent, this.maxPercent, this.percentState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiScaleCoroutine coroutine = (UiScaleCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // coerceIn keeps the value inside both bounds: a computed 130 with a range of 50 to 120
        // stores 120. A minimum above the maximum makes it throw IllegalArgumentException.
        int percent = kotlin.ranges.RangesKt.coerceIn(UiScaleDefaultsKt.uiScaleDisplayPercent(this.scale), this.minPercent, this.maxPercent);
        this.percentState.setIntValue(percent);
        return kotlin.Unit.INSTANCE;
    }
}
