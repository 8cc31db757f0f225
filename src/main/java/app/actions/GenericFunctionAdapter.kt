/*
 * Packs many one-argument callbacks into one Function1. The integer kind picks a branch in
 * invoke(), which casts target and input to the types that branch needs. Branches run only for
 * their effect return Unit, while others return a formatted string, a match group or a new
 * DisposeAction. The secondary constructor fixes kind 13, so that callback unlocks the given mutex
 * with a null owner.
 */
package app.actions

import android.content.SharedPreferences
import android.util.Base64
import android.webkit.WebView
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntSize
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.auth.AuthViewModel
import dev.zenrara.kstream.content.ContinueWatchingEntry
import effects.DisposeAction
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import search.QueryState
import security.DeviceKeys
import kotlinx.coroutines.sync.MutexImpl.CancellableContinuationWithOwner
import kotlinx.coroutines.sync.Mutex
import ui.DividerStyle
import javax.crypto.Cipher

@OptIn(InternalSerializationApi::class)
class GenericFunctionAdapter(
    val target: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    constructor(mutex: Mutex, continuation: CancellableContinuationWithOwner) : this(mutex, 13)

    /**
     * Unlisted kinds, such as 8, fall to the last branch, which returns a new DisposeAction of
     * kind 7 for the WebView.
     */
    override fun invoke(input: Any?): Any? =
        when (kind) {
            13 -> {
                (target as Mutex).unlock(null)
                kotlin.Unit
            }
            // Only the width of the measured IntSize is kept; the height is dropped.
            18 -> {
                (target as MutableIntState).intValue = (input as IntSize).width
                kotlin.Unit
            }
            19 -> {
                (target as MutableFloatState).floatValue = input as Float
                kotlin.Unit
            }
            7 -> {
                // The 1-pixel line is centred half a pixel in from the right edge. For a width of
                // 200, it runs at x = 199.5 from the top to the bottom.
                val divider = target as DividerStyle
                val scope = input as DrawScope
                // Vertical hairline along the right edge
                scope.drawLine(
                    divider.color,
                    Offset(scope.size.width - 0.5f, 0f),
                    Offset(scope.size.width - 0.5f, scope.size.height),
                    1f,
                )
                kotlin.Unit
            }
            15 -> {
                (target as QueryState).query.value = input as String
                kotlin.Unit
            }
            // Returns a new DisposeAction of kind 3 for the state instead of running anything now.
            16 -> DisposeAction(target as State<*>, 3)
            17 -> {
                val viewModel = target as AuthViewModel
                val config = input as AuthConfig
                // Sign-in starts only when no load is in progress. Otherwise a failure is reported
                // by throwing IllegalStateException instead of returning Unit.
                if (!(viewModel.uiState.value as AuthUiState).isLoading) {
                    // The four AuthConfig fields are passed in this order: list name, base URL,
                    // user name, password.
                    viewModel.signIn(config.listName, config.baseUrl, config.username, config.password, true)
                    kotlin.Unit
                } else {
                    error("A playlist is already connecting. Wait for it to finish.")
                    null
                }
            }
            // Returns the group at that index, which is null for a group that took no part in the
            // match.
            9 -> (target as MatchGroupCollection).get(input as Int)
            11 -> {
                // Formats one entry as key=value. A key or value that is the map itself is written
                // as "(this Map)", so a map containing itself does not recurse into its own
                // toString.
                val map = target as AbstractMap<*, *>
                val entry = input as Map.Entry<*, *>
                val key = entry.key
                val builder = StringBuilder()
                    .append(if (key === map) "(this Map)" else key.toString())
                    .append('=')
                val value = entry.value
                builder.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            14 -> {
                // Describes the polymorphic wrapper as two elements: a "type" string and a
                // contextual "value". The value's serial name carries the base class's simple
                // name, for example "kotlinx.serialization.Polymorphic<Shape>" for a base class
                // Shape.
                val serializer = target as PolymorphicSerializer<*>
                val builder = input as ClassSerialDescriptorBuilder
                builder.element("type", String.serializer().descriptor)
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL,
                    ),
                )
                kotlin.Unit
            }
            21 -> {
                // Renders element i of the descriptor as "name: serialName"; kind 23 builds the
                // same text.
                input as Int
                (target as SerialDescriptor).run { getElementName(input) + ": " + getElementDescriptor(input).serialName }
            }
            20 -> {
                // Resumes a continue-watching entry by playing its item as a one-item list,
                // starting at the saved position in milliseconds.
                val play = target as (Any?, Any?, Any?) -> Any?
                val entry = input as ContinueWatchingEntry
                play(entry.item, listOf(entry.item), entry.positionMs)
                kotlin.Unit
            }
            24 -> {
                val preferences = target as SharedPreferences
                val devices = input as String
                // Encrypts the device list with AES-GCM under the key from DeviceKeys and stores
                // it under "devices" as Base64 without line breaks.
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher.init(Cipher.ENCRYPT_MODE, DeviceKeys.secretKey())
                val editor = preferences.edit()
                // The IV is read after init, because init without parameters lets the cipher
                // choose it. A reader must split it off the front of the decoded bytes.
                val iv = cipher.iv
                val encrypted = cipher.doFinal(devices.toByteArray(Charsets.UTF_8))
                // The IV is stored in front of the ciphertext
                if (editor.putString("devices", Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)).commit()) {
                    kotlin.Unit
                } else {
                    error("Could not save phone pairing.")
                    null
                }
            }
            // Renders one element, writing "(this Collection)" when the collection contains
            // itself.
            10 ->
                if (input === target as AbstractCollection<*>) "(this Collection)" else input.toString()
            23 -> {
                input as Int
                (target as SerialDescriptor).run { getElementName(input) + ": " + getElementDescriptor(input).serialName }
            }
            // Confirms the current choice through the SelectionController held in target.
            0 -> {
                (target as SelectionController).confirm()
                kotlin.Unit
            }
            else ->
                DisposeAction(target as WebView, 7)
        }
}
