package app.ui2;

import app.api.SubtitleSearchResult;
import app.ui.DownloadingState;

import dev.zenrara.kstream.content.SubtitleRepository;

/**
 * For each chosen result, reports a downloading state first, then hands a download job to the
 * scope.
 */
public final class SubtitleSearchLauncher implements x4.c_2 {
    public final x4.c_2 onStart;
    public final i5.b0_2 scope;
    public final SubtitleRepository subtitleRepository;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final x4.c_2 onSuccess;
    public final x4.a_2 onCancel;
    public final x4.a_2 onDone;
    public final b4.t service;
    public final x4.e_2 onError;
    public final x4.c_2 onUpdate;
    public final x4.c_2 onFinished;

    @Override
    public final Object invoke(Object result) {
        SubtitleSearchResult subtitle = (SubtitleSearchResult) result;
        DownloadingState downloadingState = new DownloadingState(subtitle);
        x4.c_2 onStart = this.onStart;
        // onStart runs synchronously before the job is created, so the downloading state is
        // reported before any download work.
        onStart.invoke(downloadingState);
        // The job receives the same onStart callback along with every other captured callback.
        SubtitleDownloadJob job = new SubtitleDownloadJob(this.subtitleRepository, this.firstText, this.secondText,
                subtitle, this.thirdText, this.onSuccess, this.onCancel, this.onDone, this.service, this.onError,
                this.onUpdate, this.onFinished, onStart, null);
        i5.e0_2.y(this.scope, null, null, job, 3);
        return j4.r.a;
    }

    public SubtitleSearchLauncher(x4.c_2 onStart, i5.b0_2 scope, SubtitleRepository subtitleRepository,
            String firstText, String secondText, String thirdText, x4.c_2 onSuccess, x4.a_2 onCancel,
            x4.a_2 onDone, b4.t service, x4.e_2 onError, x4.c_2 onUpdate, x4.c_2 onFinished) {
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
