package remote

import android.os.SystemClock
import android.view.KeyEvent
import app.runtime.RemoteKeyMap
import org.json.JSONObject

/** Sends the key named by the request's action (RemoteKeyMap) to the activity in front; runs on Main. */
fun handlePlayerCommand(request: JSONObject): JSONObject {
    val action = request.optString("action")
    val keyCode = (RemoteKeyMap.keyCodes as Map<*, *>)[action] as Int? ?: throw IllegalArgumentException("Unknown command")
    val activity = RemoteKeyMap.foregroundActivity.get() as android.app.Activity? ?: error("Open k-stream on the TV first.")
    val now = SystemClock.uptimeMillis()
    activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0))
    activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0))
    return JSONObject().put("message", "Sent")
}

/** Plays the request's stream URL in the app's player (a view intent to MainActivity); runs on Main. */
fun startStream(request: JSONObject): JSONObject {
    val url = request.getString("url")
    val activity = RemoteKeyMap.foregroundActivity.get() as android.app.Activity? ?: error("Open k-stream on the TV first.")
    activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
        .setClassName(activity, "dev.zenrara.kstream.MainActivity"))
    return JSONObject().put("message", "Playing")
}
