package app.util;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class m_2 implements Function0 {
    public final int b;
    public final List c;

    /**
     * Kind 0 returns CarouselPagerState.f of the list and any other kind returns CarouselState.b.
     * Either result is boxed as an Integer.
     */
    public m_2(List pages, int kind) {
        this.b = kind;
        this.c = pages;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return java.lang.Integer.valueOf(CarouselPagerState.f(this.c));
            default:
                return java.lang.Integer.valueOf(CarouselState.b(this.c));
        }
    }
}
