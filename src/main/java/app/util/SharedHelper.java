/*
 * Bundles unrelated helpers: hex formatting of bytes, lookup or creation of an AES key in the
 * Android Keystore, a no-op Coil memory cache, an always-online network observer, a factory for
 * framework SQLite helpers and lazy creation of the shared MenuStore. Instances carry no fields;
 * getInstance uses the object only as its lock.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import coil.network.NetworkObserver;
import coil.memory.WeakMemoryCache;
import coil.memory.MemoryCache.Key;
import coil.memory.MemoryCache.Value;
import androidx.datastore.core.DataStore;
import app.api.ResponseMapper;
import app.menu.MenuStore;
import app.menu.MenuStoreHolder;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Map;
import java.util.Optional;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class SharedHelper implements SupportSQLiteOpenHelper.Factory, WeakMemoryCache, NetworkObserver {

    public static String toHex(byte[] bytes) {
        // Joins the bytes with an empty separator, each mapped by ResponseMapper(10); the mask 30
        // leaves prefix, postfix, limit and truncated at their defaults, so there is no length
        // limit.
        return kotlin.collections.ArraysKt.joinToString$default(bytes, "", null, null, 0, null, new ResponseMapper(10), 30, null);
    }

    public static final SecretKey getOrCreateKey()
            throws IOException,
            InvalidAlgorithmParameterException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            UnrecoverableKeyException,
            CertificateException {
        KeyStore ks =
            KeyStore.getInstance("AndroidKeyStore");
        // The Android Keystore must be loaded, with a null parameter, before aliases can be
        // queried.
        ks.load(null);

        // Yields the stored entry only if it is a SecretKey; a missing alias or a key of another
        // kind gives null, and a new key is then generated under that alias.
        SecretKey existing =
            Optional.ofNullable(ks.getKey("kstream_paired_phones", null))
                .filter(SecretKey.class::isInstance)
                .map(SecretKey.class::cast)
                .orElse(null);

        if (existing != null) return existing;

        KeyGenerator generator =
            KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // The key is restricted to encryption and decryption with GCM and no padding; generateKey
        // also stores it under the alias, so the next call returns it.
        generator.init(
            new KeyGenParameterSpec.Builder(
                            "kstream_paired_phones",
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());

        SecretKey newKey = generator.generateKey();
        return newKey;
    }

    public static SharedHelper instance;

    /**
     * No caching takes place: get always misses and set discards its value.
     */
    @Override
    public Value get(Key key) {
        return null;
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public void set(Key key, Bitmap value, Map references, int i) {
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public void shutdown() {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration config) {
        // Each call builds a new framework helper from the configuration fields; nothing is cached
        // here.
        return  new FrameworkSQLiteOpenHelper(
                config.context,
                config.name,
                config.callback,
                config.useNoBackupDirectory,
                config.allowDataLossOnRecovery);
    }

    public boolean isEmpty(CharSequence cs) {
        return false;
    }

    /**
     * Double-checked lazy creation of the static MenuStore.instance: the unlocked read skips
     * locking once set, and the second read inside synchronized(this) keeps two threads that both
     * saw null from building two stores. The DataStore is resolved from the application context.
     */
    public MenuStore getInstance(Context context) {
        MenuStore instance = MenuStore.instance;
        if (instance == null) {
            synchronized (this) {
                instance = MenuStore.instance;
                if (instance == null) {
                    Context applicationContext = context.getApplicationContext();
                    DataStore store = MenuStoreHolder.delegate.getValue(applicationContext, MenuStoreHolder.properties[0]);
                    instance = new MenuStore(store);
                    MenuStore.instance = instance;
                }
            }
            return instance;
        }
        return instance;
    }
}
