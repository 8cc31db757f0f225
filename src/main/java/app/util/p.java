package app.util;

import androidx.compose.material3.carousel.KeylineList;
import androidx.compose.material3.carousel.KeylineListScope;
import androidx.compose.material3.carousel.StrategyKt;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.text.MultiParagraph;
import androidx.compose.ui.text.ParagraphInfo;

import kotlin.jvm.functions.Function1;

public final class p implements Function1 {
    public final int b;
    public final int d;
    public final Object e;
    public final int c;

    /**
     * The kind is the third constructor argument, and e must match it. For kind 0, e is a
     * KeylineList, passed to StrategyKt.moveKeylineAndCreateShiftedKeylineList$lambda$5 with a KeylineListScope. Otherwise e is a Path, passed
     * to MultiParagraph.getPathForRange$lambda$1 with a ParagraphInfo.
     */
    public p(int c, int d, int b, Object e) {
        this.b = b;
        this.e = e;
        this.c = c;
        this.d = d;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.b) {
            case 0:
                KeylineList keylineList = (KeylineList) this.e;
                int count = this.d;
                KeylineListScope keylineListScope = (KeylineListScope) arg;
                return StrategyKt.moveKeylineAndCreateShiftedKeylineList$lambda$5(keylineList, this.c, count, keylineListScope);
        }
    }
}
