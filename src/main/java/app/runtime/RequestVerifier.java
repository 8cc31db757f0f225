/*
 * Checks signed requests with HMAC-SHA256 and a shared secret. The signature covers the method,
 * path, timestamp, nonce and body. verify runs its checks in order and stops at the first one that
 * fails: timestamp window, nonce and signature format, replay, then the signature itself. Accepted
 * nonces are then remembered for a while. Both methods take the object's lock, so pruning, lookup
 * and recording of nonces happen as one step.
 */
package app.runtime;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.util.HexKt;

import kotlin.collections.ArraysKt;

import kotlin.jvm.functions.Function0;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class RequestVerifier {

    public final byte[] secret;
    /**
     * Maps each accepted nonce to the local time in milliseconds when it was accepted.
     */
    public final LinkedHashMap usedNonces;
    public final Function0 clock;

    public RequestVerifier(byte[] secret) {
        CurrentTimeMillisRef timeSource = CurrentTimeMillisRef.CURRENT_TIME_MILLIS;
        this.secret = secret;
        this.clock = timeSource;
        this.usedNonces = new LinkedHashMap();
    }

    /**
     * Builds a new Mac on each call and returns the HMAC of the input's UTF-8 bytes as hex.
     */
    public final String sign(String input) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(this.secret, "HmacSHA256"));
        byte[] bytes = input.getBytes(Charsets.UTF_8);
        byte[] digest = mac.doFinal(bytes);
        return HexKt.toHex(digest);
    }

    public final synchronized boolean verify(String method, String path, String timestamp, String nonce, String body, String signature) throws InvalidKeyException, NoSuchAlgorithmException {
        Long parsedTimestamp = StringsKt.toLongOrNull(timestamp);
        if (parsedTimestamp == null) {
            return false;
        }
        long requestTime = parsedTimestamp.longValue();
        long now = ((Number) this.clock.invoke()).longValue();
        // With now = 1,000,000 the timestamps accepted run from 940,000 to 1,060,000, both ends
        // included. A timestamp that is not a number fails earlier.
        long maxSkew = 60000;
        // The timestamp must lie close to the local clock
        if (requestTime >= now - maxSkew && requestTime <= maxSkew + now) {
            // The nonce must be exactly 32 lowercase hex characters and the signature exactly 64.
            // Uppercase letters fail.
            if (!Pattern.compile("[a-f0-9]{32}").matcher(nonce).matches()) {
                return false;
            }
            if (!Pattern.compile("[a-f0-9]{64}").matcher(signature).matches()) {
                return false;
            }
            // Forget nonces that are too old to be replayed
            Iterator it = this.usedNonces.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // An accepted request had a timestamp of at most acceptance time + 60 s. Replaying
                // it would therefore need now ≤ acceptance time + 120 s to pass the window, so
                // entries older than 120 s can be dropped safely.
                if (((Number) entry.getValue()).longValue() < now - 120000) {
                    it.remove();
                }
            }
            // Once 512 nonces are still inside the window, every new request is refused until some
            // of them age out.
            if (this.usedNonces.containsKey(nonce) || this.usedNonces.size() >= 512) {
                return false;
            }
            // The fields are joined with newlines in exactly this order, and the signer has to
            // build the same string.
            String expected = sign(method + "\n" + path + "\n" + timestamp + "\n" + nonce + "\n" + body);
            Charset charset = Charsets.UTF_8;
            byte[] bytes = expected.getBytes(charset);
            byte[] bytes2 = signature.getBytes(charset);
            if (!MessageDigest.isEqual(bytes, bytes2)) {
                return false;
            }
            // A nonce is recorded only after its signature matches, so failed requests do not use
            // up nonces.
            this.usedNonces.put(nonce, Long.valueOf(now));
            return true;
        }
        return false;
    }
}
