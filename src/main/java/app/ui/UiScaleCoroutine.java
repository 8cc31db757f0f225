package app.ui;

import androidx.compose.runtime.MutableIntState;

import dev.zenrara.kstream.settings.UiScaleDefaultsKt;

/**
 * Coroutine body that writes a display percent derived from scale, bounded by minPercent and
 * maxPercent, into percentState.
 */
public final class UiScaleCoroutine extends p4.i_2 implements x4.e_2 {

    public final float scale;

    public final int minPercent;

    public final int maxPercent;

    public final MutableIntState percentState;

    public UiScaleCoroutine(float scale, int minPercent, int maxPercent, MutableIntState percentState, n4.c_2 continuation) {
        super(2, continuation);
        this.scale = scale;
        this.minPercent = minPercent;
        this.maxPercent = maxPercent;
        this.percentState = percentState;
    }

    @Override
    public final n4.c_2 create(Object obj, n4.c_2 continuation) {
        // Each launch gets a fresh instance carrying the same captured values.
        return new UiScaleCoroutine(this.scale, this.minPercent, this.maxPercent, this.percentState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiScaleCoroutine coroutine = (UiScaleCoroutine) create((i5.b0_2) obj, (n4.c_2) obj2);
        j4.r unit = j4.r.a;
        // The body has no suspension point, so the whole update finishes inside this call, and
        // unit is always returned.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        k4.s.Q(obj);
        int percent = n6.b_2.h(UiScaleDefaultsKt.uiScaleDisplayPercent(this.scale), this.minPercent, this.maxPercent);
        this.percentState.setIntValue(percent);
        return j4.r.a;
    }
}
