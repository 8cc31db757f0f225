package app.api;

public final class SectionStoreContinuation extends p4.c_2 {

    public Object obj;
    public int label;

    public final HtmlParser owner;

    public SectionStoreContinuation(HtmlParser companion, p4.c_2 continuation) {
        super(continuation);
        this.owner = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.obj = obj;
        this.label |= Integer.MIN_VALUE;
        // COROUTINE_SUSPENDED is returned unchanged so the caller keeps waiting; any other value
        // is wrapped in j4.i_2.
        Object storeSection = this.owner.storeSection(null, null, 0, this);
        if (storeSection == o4.a_2.COROUTINE_SUSPENDED) {
            return storeSection;
        }
        return new j4.i_2(storeSection);
    }
}
