package app.api;

public final class SectionFetchContinuation extends p4.c_2 {

    public Object obj;
    public int label;

    public final HtmlParser owner;

    public SectionFetchContinuation(HtmlParser companion, p4.c_2 continuation) {
        super(continuation);
        this.owner = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.obj = obj;
        this.label |= Integer.MIN_VALUE;
        // COROUTINE_SUSPENDED is returned unchanged so the caller keeps waiting; any other value
        // is wrapped in j4.i_2.
        Object fetchSection = this.owner.fetchSection(null, null, null, 0, 0, this);
        if (fetchSection == o4.a_2.COROUTINE_SUSPENDED) {
            return fetchSection;
        }
        return new j4.i_2(fetchSection);
    }
}
