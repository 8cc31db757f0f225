package app.util;

import androidx.compose.material3.carousel.Arrangement;
import androidx.compose.material3.carousel.KeylineListScope;
import androidx.compose.material3.carousel.KeylinesKt;

import kotlin.jvm.functions.Function1;

public final class o implements Function1 {
    public final int b;
    public final Arrangement d;
    public final float e;
    public final float c;

    /**
     * Constructor order is c, d, e and then the kind. Kind 0 passes the fields to KeylinesKt.createLeftAlignedKeylineList$lambda$10 and
     * any other kind passes them to KeylinesKt.createCenterAlignedKeylineList$lambda$16. The call argument must be a KeylineListScope.
     */
    public o(float c, Arrangement d, float e, int b) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.b;
        float second = this.e;
        Arrangement arrangement = this.d;
        float first = this.c;
        KeylineListScope keylineListScope = (KeylineListScope) arg;
        switch (kind) {
            case 0:
                return KeylinesKt.createLeftAlignedKeylineList$lambda$10(first, arrangement, second, keylineListScope);
            default:
                return KeylinesKt.createCenterAlignedKeylineList$lambda$16(first, arrangement, second, keylineListScope);
        }
    }
}
