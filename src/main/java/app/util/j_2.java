/*
 * Adapts one of two carousel helper lambdas to a two-argument function: invoke() takes two Float
 * arguments and forwards them, after the stored density, float, carousel state and two further
 * floats, to the lambda chosen by b.
 */
package app.util;

import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.material3.carousel.CarouselState;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function2;

public final class j_2 implements Function2 {
    public final int b;
    public final Density c;
    public final float d;
    public final CarouselState e;
    public final float f;
    public final float g;

    /**
     * b picks the function: 0 calls CarouselKt.HorizontalMultiBrowseCarousel_3tcCNu0$lambda$2$lambda$1 and anything else calls CarouselKt.HorizontalCenteredHeroCarousel_p2lB3Bg$lambda$12$lambda$11. Both call
     * arguments must be non-null Floats, since they are unboxed.
     */
    public j_2(Density c, float d, CarouselState e, float f, float g, int b) {
        // The stored values are fixed at construction and reused unchanged by every call.
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.b) {
            case 0:
                return CarouselKt.HorizontalMultiBrowseCarousel_3tcCNu0$lambda$2$lambda$1(this.c, this.d, this.e, this.f, this.g, ((Float) arg1).floatValue(), ((Float) arg2).floatValue());
            default:
                return CarouselKt.HorizontalCenteredHeroCarousel_p2lB3Bg$lambda$12$lambda$11(this.c, this.d, this.e, this.f, this.g, ((Float) arg1).floatValue(), ((Float) arg2).floatValue());
        }
    }
}
