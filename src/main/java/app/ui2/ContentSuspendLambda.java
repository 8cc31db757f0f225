/*
 * Runs one of five short coroutine bodies chosen by kind, each working on three captured values
 * held in first, second and third. A caller invokes the lambda with a CoroutineScope and a
 * Continuation, and invoke builds a fresh copy through create and runs its invokeSuspend at once.
 * invokeSuspend casts the captures to the types of its kind and does one of five things: forwards
 * an item when a flag is set, fires a fallback when a string is blank, resets two states, copies
 * playback speed into a float state, or starts the displays activity with values from a JSON
 * payload. No body suspends, so each call finishes in a single pass.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import dev.zenrara.kstream.content.CategoryItem;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentType;
import dev.zenrara.kstream.displays.DisplaysActivity;

import org.json.JSONObject;

import timber.log.Timber;
import app.player.PlayerController;
import app.runtime.RemoteKeyMap;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class ContentSuspendLambda extends SuspendLambda
		implements Function2<Object, Object, Object> {
    /**
     * Chooses the body in create and invokeSuspend. Kinds 0 through 3 each have their own case,
     * and any other value behaves as 4 because both switches send it to the default branch.
     */
    public final int kind;
    /**
     * The three captures have no fixed type; their meaning follows kind. For example, for kind 3,
     * first is a PlayerController, second a MutableState and third a MutableFloatState. Go by the
     * casts, not by the constructor parameter names.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ContentSuspendLambda(Object continuation, Object content, Object errorMessage, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.first = continuation;
        this.second = content;
        this.third = errorMessage;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (kind) {
            case 0:
                return new ContentSuspendLambda(
                        (ContentItem) first,
                        (Function1) second,
                        (State) third,
                        completion,
                        0);
            case 1:
                return new ContentSuspendLambda((String) first, (Function1) second, (CategoryItem) third, completion, 1);
            case 2:
                return new ContentSuspendLambda(
                        (ContentType) first,
                        (MutableState) second,
                        (MutableState) third,
                        completion,
                        2);
            case 3:
                return new ContentSuspendLambda(
                        (PlayerController) first,
                        (MutableState) second,
                        (MutableFloatState) third,
                        completion,
                        3);
            default:
                return new ContentSuspendLambda(
                        (String) first,
                        (JSONObject) second,
                        (String) third,
                        completion,
                        4);
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        switch (kind) {
            case 0: {
                CoroutineScope coroutineScope = (CoroutineScope) value;
                Continuation<? super Unit> continuation = (Continuation<? super Unit>) completion;
                ContentSuspendLambda contentSuspendLambda = (ContentSuspendLambda) create(
                        coroutineScope,
                        continuation);
                Unit result = Unit.INSTANCE;
                contentSuspendLambda.invokeSuspend(result);
                return result;
            }
            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope) value;
                Continuation<? super Unit> continuation = (Continuation<? super Unit>) completion;
                ContentSuspendLambda contentSuspendLambda = (ContentSuspendLambda) create(
                        coroutineScope,
                        continuation);
                Unit result = Unit.INSTANCE;
                contentSuspendLambda.invokeSuspend(result);
                return result;
            }
            case 2: {
                CoroutineScope coroutineScope = (CoroutineScope) value;
                Continuation<? super Unit> continuation = (Continuation<? super Unit>) completion;
                ContentSuspendLambda contentSuspendLambda = (ContentSuspendLambda) create(
                        coroutineScope,
                        continuation);
                Unit result = Unit.INSTANCE;
                contentSuspendLambda.invokeSuspend(result);
                return result;
            }
            case 3: {
                CoroutineScope coroutineScope = (CoroutineScope) value;
                Continuation<? super Unit> continuation = (Continuation<? super Unit>) completion;
                ContentSuspendLambda contentSuspendLambda = (ContentSuspendLambda) create(
                        coroutineScope,
                        continuation);
                Unit result = Unit.INSTANCE;
                contentSuspendLambda.invokeSuspend(result);
                return result;
            }
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) value;
                Continuation<? super Unit> continuation = (Continuation<? super Unit>) completion;
                ContentSuspendLambda contentSuspendLambda = (ContentSuspendLambda) create(
                        coroutineScope,
                        continuation);
                Unit result = Unit.INSTANCE;
                contentSuspendLambda.invokeSuspend(result);
                return result;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // The whole body sits in one try block, so any throwable, including a JSONException from
        // getString, leaves through rethrow unchanged and unwrapped.
        try {
            Unit unit = Unit.INSTANCE;
            Object continuation = this.first;
            Object content = this.second;
            Object errorMessage = this.third;
            switch (kind) {
                case 0: {
                    // throwOnFailure rethrows the exception if $result carries a failed Result.
                    // With the Unit passed from invoke, it does nothing.
                    ResultKt.throwOnFailure($result);
                    State controlsVisible = (State) errorMessage;
                    // Unboxing means a null state value throws NullPointerException. The callback
                    // runs only when the flag is true and both the item and the callback are
                    // non-null; otherwise the body does nothing.
                    boolean visible = (Boolean) controlsVisible.getValue();
                    if (visible) {
                        ContentItem continuation2 = (ContentItem) continuation;
                        if (continuation2 != null) {
                            Function1 content2 = (Function1) content;
                            if (content2 != null) {
                                content2.invoke(continuation2);
                            }
                        }
                    }
                    break;
                }
                case 1: {
                    ResultKt.throwOnFailure($result);
                    String continuation3 = (String) continuation;
                    // The callback fires for a null or blank string and is skipped otherwise. For
                    // example, "" and "  " both lead to invoke with the captured CategoryItem,
                    // while "abc" breaks out first.
                    if (continuation3 != null) {
                        if (!StringsKt.isBlank(continuation3)) {
                            break;
                        }
                    }
                    ((Function1) content).invoke((CategoryItem) errorMessage);
                    break;
                }
                case 2: {
                    ResultKt.throwOnFailure($result);
                    ContentType contentType = (ContentType) continuation;
                    // For any content type other than LIVE, the second state is cleared to null
                    // and the third is set to false. For LIVE, both are left as they are. A null
                    // type is not LIVE, so it also resets them.
                    if (contentType != ContentType.LIVE) {
                        MutableState controlsVisible2 = (MutableState) content;
                        controlsVisible2.setValue(null);
                        MutableState error = (MutableState) errorMessage;
                        error.setValue(false);
                    }
                    break;
                }
                case 3: {
                    ResultKt.throwOnFailure($result);
                    MutableState controlsVisible3 = (MutableState) content;
                    boolean visible2 = (Boolean) controlsVisible3.getValue();
                    // Copies the controller's playbackSpeed into the float state only while the
                    // boolean state holds true; for example, a speed of 1.5 is written as 1.5f.
                    // When the state is false, the float keeps its old value.
                    if (visible2) {
                        MutableFloatState settingsPanel = (MutableFloatState) errorMessage;
                        float playbackSpeed = ((PlayerController) continuation).playbackSpeed;
                        settingsPanel.setFloatValue(playbackSpeed);
                    }
                    break;
                }
                default: {
                    // The payload is cast before throwOnFailure, so a payload of the wrong type
                    // fails here first.
                    JSONObject payload = (JSONObject) content;
                    ResultKt.throwOnFailure($result);
                    // Launches only when get() returns a foreground activity. Otherwise the body
                    // logs an info line and returns null instead of Unit.
                    Activity activity = (Activity) RemoteKeyMap.foregroundActivity.get();
                    if (activity != null) {
                        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP: activities above an existing
                        // displays activity in the task are closed instead of a second copy being
                        // stacked. The getString calls run before startActivity, so a missing
                        // origin or token throws JSONException and nothing is started.
                        activity.startActivity(
										  new Intent(activity, DisplaysActivity.class)
												  .addFlags(67108864)
												  .putExtra(
														  "phone",
														  ((String) continuation))
												  .putExtra(
														  "origin",
														  payload.getString(
																  "origin"))
												  .putExtra(
														  "token",
														  payload.getString(
																  "token"))
												  .putExtra(
														  "output",
														  ((String) errorMessage)));
                        break;
                    }
                    Timber.Forest.i("Open k-stream on the TV.");
                    return null;
                }
            }
            return unit;
        } catch (Throwable t$iv) {
            throw rethrow(t$iv);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
