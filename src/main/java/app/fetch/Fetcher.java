package app.fetch;

import android.content.pm.PackageManager;

import n4.c_2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public interface Fetcher {
    /**
     * Produces the loaded result, or throws for a missing package, an I/O failure or bad XML.
     */
    Object fetch(c_2 continuation) throws PackageManager.NameNotFoundException, IOException, XmlPullParserException;
}
