package app.util;

import androidx.compose.material3.carousel.CarouselPagerState;
import androidx.compose.material3.carousel.CarouselState;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class m_2 implements Function0 {
    public final int b;
    public final List c;

    /**
     * Kind 0 returns CarouselPagerState.Saver$lambda$2$lambda$1 of the list and any other kind returns CarouselState.Saver$lambda$3$lambda$2.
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
                return java.lang.Integer.valueOf(CarouselPagerState.Saver$lambda$2$lambda$1(this.c));
            default:
                return java.lang.Integer.valueOf(CarouselState.Saver$lambda$3$lambda$2(this.c));
        }
    }
}
