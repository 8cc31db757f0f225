package androidx.media3.exoplayer.source;

import app.ui2.ItemClickListener;
import app.ui2.KeyRepeatState;
import app.ui2.Side;
import kotlin.jvm.functions.Function1;

/**
 * R8-merged runnable; only kind 2 is built: the long-press task KeyEventHandler4 posts 600 ms after
 * the first Enter down on a dual-live side. It marks the press as fired (so its release does not act
 * on the side), marks the menu as opened by a held key, and opens the side's menu.
 */
public final class h_2 implements Runnable {
    private final KeyRepeatState state;
    private final ItemClickListener menuFlag;
    private final Function1 onMenuKey;
    private final Side side;

    public h_2(KeyRepeatState state, ItemClickListener menuFlag, Function1 onMenuKey, Side side, int kind) {
        this.state = state;
        this.menuFlag = menuFlag;
        this.onMenuKey = onMenuKey;
        this.side = side;
    }

    @Override
    public void run() {
        state.longPressFired = true;
        menuFlag.active = true;
        onMenuKey.invoke(side);
    }
}
