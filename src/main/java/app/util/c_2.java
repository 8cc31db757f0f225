/*
 * Wraps a call to one of two carousel composable lambdas as a two-argument function taking a
 * Composer and an Integer. Each constructor stores the same carousel state, sizes, fling
 * behaviour, padding, item content and two ints, and fixes b to 0 or 1. invoke() passes every
 * stored field unchanged, plus the Composer and the unboxed Integer, to the lambda that b selects.
 */
package app.util;

import androidx.compose.foundation.gestures.TargetedFlingBehavior;
import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.material3.carousel.CarouselState;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class c_2 implements Function2 {
    /**
     * Set only by the constructors, so it is always 0 or 1.
     */
    public final int b;
    public final float e;
    public final Modifier d;
    public final CarouselState c;
    public final TargetedFlingBehavior g;
    public final boolean h;
    public final float i;
    public final float j;
    public final Function4 l;
    public final PaddingValues k;
    public final float f;
    public final int n;
    public final int m;

    /**
     * This constructor takes the float before the Modifier and sets kind 0, which calls
     * CarouselKt.HorizontalMultiBrowseCarousel_3tcCNu0$lambda$3. The other constructor takes the Modifier first and sets kind 1, which calls
     * CarouselKt.HorizontalCenteredHeroCarousel_p2lB3Bg$lambda$13. Swapping those two arguments therefore switches the function that gets called.
     */
    public c_2(CarouselState c, float e, Modifier d, float f, TargetedFlingBehavior g, boolean h, float i, float j, PaddingValues k, Function4 l, int m, int n) {
        this.b = 0;
        this.c = c;
        this.e = e;
        this.d = d;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int kind = this.b;
        Composer composer = (Composer) arg1;
        switch (kind) {
            case 0:
                return CarouselKt.HorizontalMultiBrowseCarousel_3tcCNu0$lambda$3(this.c, this.e, this.d, this.f, this.g, this.h, this.i, this.j, this.k, this.l, this.m, this.n, composer, ((Integer) arg2).intValue());
            default:
                return CarouselKt.HorizontalCenteredHeroCarousel_p2lB3Bg$lambda$13(this.c, this.e, this.d, this.f, this.g, this.h, this.i, this.j, this.k, this.l, this.m, this.n, composer, ((Integer) arg2).intValue());
        }
    }

    /**
     * Stores the same fields as the constructor above, differing only in parameter order and in
     * setting b to 1.
     */
    public c_2(CarouselState c, Modifier d, float e, float f, TargetedFlingBehavior g, boolean h, float i, float j, PaddingValues k, Function4 l, int m, int n) {
        this.b = 1;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
    }
}
