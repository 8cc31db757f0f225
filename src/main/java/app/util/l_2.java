/*
 * Defers one of two carousel page-size lambdas as a no-argument function that returns whatever
 * that lambda returns for the stored page size.
 */
package app.util;

import androidx.compose.material3.carousel.CarouselKt$Carousel$2;
import androidx.compose.material3.carousel.CarouselKt$Carousel$4;
import androidx.compose.material3.carousel.CarouselPageSize;

import kotlin.jvm.functions.Function0;

public final class l_2 implements Function0 {
    public final int b;
    public final CarouselPageSize c;

    /**
     * Kind 0 calls CarouselKt$Carousel$2.invoke$lambda$4$lambda$3 with the page size. Any other kind calls
     * CarouselKt$Carousel$4.invoke$lambda$4$lambda$3.
     */
    public l_2(CarouselPageSize pageSize, int kind) {
        this.b = kind;
        this.c = pageSize;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                // Each call evaluates the lambda again; nothing is cached between calls.
                return CarouselKt$Carousel$2.invoke$lambda$4$lambda$3(this.c);
            default:
                return CarouselKt$Carousel$4.invoke$lambda$4$lambda$3(this.c);
        }
    }
}
