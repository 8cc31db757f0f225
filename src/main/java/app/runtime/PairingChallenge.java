/*
 * Makes a random six-digit pairing code and checks typed guesses against it. A guess is accepted
 * only before expiry, within five attempts, and only once. After one successful match every later
 * call fails.
 */
package app.runtime;

import kotlin.jvm.functions.Function0;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import kotlin.text.Charsets;

public final class PairingChallenge {

    public final String nonce;
    public final Function0 clock;
    public final long expiresAt;
    public int attempts;
    public boolean verified;

    public PairingChallenge() {
        NanoTimeFunction nanoTimeRef = NanoTimeFunction.nanoTimeRef;
        this.clock = nanoTimeRef;
        // nextInt(1000000) gives a value from 0 to 999999, so the string has between one and six
        // digits.
        String code = String.valueOf(new SecureRandom().nextInt(1000000));
        // Six-digit code, left-padded with zeros
        CharSequence padded;
        if (6 <= code.length()) {
            padded = code.subSequence(0, code.length());
        } else {
            StringBuilder builder = new StringBuilder(6);
            // For example, 4821 has four digits, so missing is 2 and the code becomes "004821".
            int missing = 6 - code.length();
            for (int n = 1; n <= missing; n++) {
                builder.append('0');
            }
            builder.append((CharSequence) code);
            padded = builder;
        }
        this.nonce = padded.toString();
        // The deadline is 300,000,000,000 clock units after construction. Counted in nanoseconds,
        // that is five minutes.
        this.expiresAt = ((Number) nanoTimeRef.invoke()).longValue() + 300000000000L;
    }

    public final synchronized boolean verify(String input) {
        // Calls made after success, after five attempts or after expiry are refused without
        // counting as an attempt.
        if (!this.verified && this.attempts < 5 && ((Number) this.clock.invoke()).longValue() < this.expiresAt) {
            // The attempt is counted before the comparison, so a wrong guess uses up one of the
            // five tries.
            this.attempts++;
            String str = this.nonce;
            Charset charset = Charsets.US_ASCII;
            byte[] bytes = str.getBytes(charset);
            byte[] bytes2 = input.getBytes(charset);
            // MessageDigest.isEqual takes the same time no matter where the bytes first differ.
            // Inputs of a different length simply do not match.
            if (!MessageDigest.isEqual(bytes, bytes2)) {
                return false;
            }
            // Once this flag is set, the guard above refuses every later call, so the code works
            // only once.
            this.verified = true;
            return true;
        }
        return false;
    }
}
