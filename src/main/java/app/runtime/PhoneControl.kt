package app.runtime

import android.content.Context
import android.util.Base64
import android.util.Log
import app.actions.PlaylistStore
import app.actions.handleAction
import app.menu.MenuStore
import app.api.ResponseMapper
import app.pairing.ComputerDiscovery
import app.network.isPrivateLanAddress
import java.net.NetworkInterface
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import security.DeviceKeys

/** The phone remote: runs the local control server while an activity of the app is started. */
object PhoneControl {
    @JvmField @Volatile var running = false
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /** Uptime of the last phone request; the screensaver countdown starts from it. */
    @JvmField @Volatile var generation = 0L
    /** The running server (address, PIN, paired phones); null while stopped. */
    @JvmField internal val pairingState = MutableStateFlow<LocalHttpServer?>(null)

    @Synchronized
    fun startPhoneControl(context: Context) {
        if (!running || pairingState.value != null) return
        val address = NetworkInterface.getNetworkInterfaces().toList().filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }.firstOrNull(::isPrivateLanAddress) ?: return
        val prefs = context.getSharedPreferences("phone_control", Context.MODE_PRIVATE)
        val devices = PairedDevices({ loadDevices(prefs.getString("devices", null)) }) { json ->
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, DeviceKeys.secretKey())
            val sealed = cipher.iv + cipher.doFinal(json.toByteArray(Charsets.UTF_8))
            check(prefs.edit().putString("devices", Base64.encodeToString(sealed, Base64.NO_WRAP)).commit()) { "Could not save phone pairing." }
        }
        val playlists = PlaylistStore(context)
        try {
            pairingState.value = LocalHttpServer(
                address, prefs.getString("origin", "") ?: "", ByteArray(0), MenuStore.get(context),
                { name -> context.assets.open("local-control/$name").use { it.readBytes() } },
                LifecycleAction(0), RemoteState(playlists),
                handleAction(playlists),
                devices, DisplayController(ComputerDiscovery(address, devices, ::openDisplay, ResponseMapper(12)), devices), { }, LifecycleAction(1),
            )
        } catch (error: Exception) {
            Log.w("PhoneControl", "phone control unavailable", error)
        }
    }

    /** Decrypts the stored list: Base64 of IV (12 bytes) followed by the AES-GCM ciphertext. */
    private fun loadDevices(stored: String?): String {
        if (stored == null) return "[]"
        val sealed = Base64.decode(stored, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, DeviceKeys.secretKey(), GCMParameterSpec(128, sealed, 0, 12))
        return String(cipher.doFinal(sealed, 12, sealed.size - 12), Charsets.UTF_8)
    }

    @Synchronized
    fun stopPhoneControl() {
        pairingState.value?.stop()
    }
}
