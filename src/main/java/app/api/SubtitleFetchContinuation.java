package app.api;

public final class SubtitleFetchContinuation extends p4.c_2 {

    public Object obj;
    public int label;

    public final ContentRepository2 owner;

    public SubtitleFetchContinuation(ContentRepository2 companion, p4.c_2 continuation) {
        super(continuation);
        this.owner = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.obj = obj;
        this.label |= Integer.MIN_VALUE;
        // COROUTINE_SUSPENDED is returned unchanged so the caller keeps waiting; any other value
        // is wrapped in j4.i_2 first.
        Object requestText = this.owner.requestText(null, null, this);
        if (requestText == o4.a_2.COROUTINE_SUSPENDED) {
            return requestText;
        }
        return new j4.i_2(requestText);
    }
}
