/*
 * Overrides the emoji config helper's signature lookup by querying PackageManager with
 * GET_SIGNATURES; an unknown package surfaces to the caller as NameNotFoundException.
 */
package app.util;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.emoji2.text.DefaultEmojiCompatConfig;

/**
 * Reads the signatures of a package.
 */
public final class PackageSignatureReader extends DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper {

    public PackageSignatureReader(int id) {
        super(id);
    }

    @Override
    public final Signature[] getSigningSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
