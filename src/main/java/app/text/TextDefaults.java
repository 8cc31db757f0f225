package app.text;

import collections.EmptyArrayHolder;

import model.RequestBuilder;

public abstract class TextDefaults {

    /**
     * Built once at class load from five empty arrays and false, and shared by every reader.
     */
    public static final RequestBuilder defaultStyle = new RequestBuilder(EmptyArrayHolder.EMPTY, EmptyArrayHolder.EMPTY, EmptyArrayHolder.EMPTY, EmptyArrayHolder.EMPTY,  EmptyArrayHolder.EMPTY, false);
}
