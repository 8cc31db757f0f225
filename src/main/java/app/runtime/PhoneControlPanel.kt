package app.runtime

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.zenrara.kstream.ui.theme.AppTheme
import kotlinx.coroutines.delay
import org.json.JSONArray

/** The phone-control screen: the page's address, the pairing PIN and the paired phones. */
@Composable
fun PhoneControlPanel(onClose: () -> Unit) {
    val server by PhoneControl.pairingState.collectAsState()
    var pin by remember { mutableStateOf("") }
    var devices by remember { mutableStateOf(JSONArray()) }
    // A phone may pair or be forgotten at any time, so the panel rereads both every second.
    LaunchedEffect(server) {
        while (true) {
            pin = server?.pinVerifier?.nonce ?: ""
            devices = server?.authenticator?.listDevices() ?: JSONArray()
            delay(1000L)
        }
    }
    // The texts take the theme's text colour, readable on the app's background.
    CompositionLocalProvider(LocalContentColor provides AppTheme.colors.textPrimary) {
        Column(Modifier.fillMaxSize().padding(48.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Phone control")
            val running = server
            if (running == null) {
                Text("Connect the TV to your local network to use phone control.")
            } else {
                Text("On a phone on the same network, open ${running.baseUrl}/local/")
                Text("PIN: $pin")
                Button(onClick = { running.pinVerifier = PairingChallenge(); pin = running.pinVerifier.nonce }) { Text("New code") }
                Text("Paired phones")
                for (index in 0 until devices.length()) {
                    val device = devices.getJSONObject(index)
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(device.getString("name"))
                        Button(onClick = {
                            running.authenticator.removeDevice(device.getString("id"))
                            devices = running.authenticator.listDevices()
                        }) { Text("Forget") }
                    }
                }
            }
            Button(onClick = onClose) { Text("Close") }
        }
    }
}
