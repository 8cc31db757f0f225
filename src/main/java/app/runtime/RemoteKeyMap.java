package app.runtime;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.lang.ref.WeakReference;

public abstract class RemoteKeyMap {

    public static WeakReference foregroundActivity = new WeakReference(null);
    /**
     * Remote button names mapped to Android KeyEvent codes. For example, "ok" maps to 23
     * (DPAD_CENTER) and "back" maps to 4.
     */
    public static final Object keyCodes = MapsKt.mapOf(new Pair("up", 19), new Pair("down", 20), new Pair("left", 21), new Pair("right", 22), new Pair("ok", 23), new Pair("back", 4), new Pair("playPause", 85), new Pair("rewind", 89), new Pair("forward", 90), new Pair("delete", 67));
}
