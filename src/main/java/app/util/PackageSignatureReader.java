package app.util;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.signing.SignatureSource;

/**
 * Reads the signatures of a package.
 */
public final class PackageSignatureReader extends SignatureSource {

    public PackageSignatureReader(int id) {
        super(id);
    }

    @Override
    public final Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
