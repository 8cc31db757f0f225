/*
 * Contract for one fetch step driven by a continuation; implementations may fail during package
 * lookup, I/O or XML parsing.
 */
package app.fetch;

import android.content.pm.PackageManager;

import kotlin.coroutines.Continuation;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public interface Fetcher {
    Object fetch(Continuation continuation) throws PackageManager.NameNotFoundException, IOException, XmlPullParserException;
}
