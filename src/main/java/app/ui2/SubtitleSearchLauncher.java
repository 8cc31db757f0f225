/*
 * Starts a subtitle download when a search result is picked. It first reports a downloading state
 * for that result through onStart, then launches a SubtitleDownloadJob on the captured coroutine
 * scope with the repository, the three text values, the player controller and the callbacks for
 * success, cancel, done, error, update and finish.
 */
package app.ui2;

import app.api.SubtitleSearchResult;
import app.ui.DownloadingState;

import dev.zenrara.kstream.content.SubtitleRepository;

public final class SubtitleSearchLauncher implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function1 onStart;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final SubtitleRepository subtitleRepository;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final kotlin.jvm.functions.Function1 onSuccess;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final kotlin.jvm.functions.Function0 onDone;
    public final app.player.PlayerController service;
    public final kotlin.jvm.functions.Function2 onError;
    public final kotlin.jvm.functions.Function1 onUpdate;
    public final kotlin.jvm.functions.Function1 onFinished;

    @Override
    public final Object invoke(Object result) {
        SubtitleSearchResult subtitle = (SubtitleSearchResult) result;
        // onStart runs on the calling thread before the coroutine is launched, so the downloading
        // state is set before the job's first step.
        DownloadingState downloadingState = new DownloadingState(subtitle);
        kotlin.jvm.functions.Function1 onStart = this.onStart;
        onStart.invoke(downloadingState);
        // The job receives onStart as well as the other callbacks, and is created with a null
        // continuation because launch provides one when it starts the body.
        SubtitleDownloadJob job = new SubtitleDownloadJob(this.subtitleRepository, this.firstText, this.secondText,
                subtitle, this.thirdText, this.onSuccess, this.onCancel, this.onDone, this.service, this.onError,
                this.onUpdate, this.onFinished, onStart, null);
        // Each call launches an independent job in the default start mode with no extra context;
        // nothing here cancels a download begun by an earlier call.
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, job);
        return kotlin.Unit.INSTANCE;
    }

    public SubtitleSearchLauncher(kotlin.jvm.functions.Function1 onStart, kotlinx.coroutines.CoroutineScope scope, SubtitleRepository subtitleRepository,
            String firstText, String secondText, String thirdText, kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function0 onCancel,
            kotlin.jvm.functions.Function0 onDone, app.player.PlayerController service, kotlin.jvm.functions.Function2 onError, kotlin.jvm.functions.Function1 onUpdate, kotlin.jvm.functions.Function1 onFinished) {
        this.onStart = onStart;
        this.scope = scope;
        this.subtitleRepository = subtitleRepository;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.onSuccess = onSuccess;
        this.onCancel = onCancel;
        this.onDone = onDone;
        this.service = service;
        this.onError = onError;
        this.onUpdate = onUpdate;
        this.onFinished = onFinished;
    }
}
