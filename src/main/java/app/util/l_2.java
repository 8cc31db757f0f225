package app.util;

import kotlin.jvm.functions.Function0;

public final class l_2 implements Function0 {
    public final int b;
    public final CarouselPageSize c;

    /**
     * Kind 0 calls CarouselKt$Carousel$2.a with the page size. Any other kind calls
     * CarouselKt$Carousel$4.a.
     */
    public l_2(CarouselPageSize pageSize, int kind) {
        this.b = kind;
        this.c = pageSize;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return CarouselKt$Carousel$2.a(this.c);
            default:
                return CarouselKt$Carousel$4.a(this.c);
        }
    }
}
