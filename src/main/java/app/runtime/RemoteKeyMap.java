package app.runtime;

import base.KeyHint;

import collections.MapUtils;

import java.lang.ref.WeakReference;

public abstract class RemoteKeyMap {

    public static WeakReference foregroundActivity = new WeakReference(null);
    /**
     * Remote button names mapped to Android KeyEvent codes. For example, "ok" maps to 23
     * (DPAD_CENTER) and "back" maps to 4.
     */
    public static final Object keyCodes = MapUtils.mapOf(new KeyHint("up", 19), new KeyHint("down", 20), new KeyHint("left", 21), new KeyHint("right", 22), new KeyHint("ok", 23), new KeyHint("back", 4), new KeyHint("playPause", 85), new KeyHint("rewind", 89), new KeyHint("forward", 90), new KeyHint("delete", 67));
}
