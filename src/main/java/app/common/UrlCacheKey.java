/*
 * Identifies a cached resource by its URL text, built from either a string or a URL object,
 * together with a headers provider that is always the default here. Equality, the hash and the
 * disk-cache digest all use the URL text, so a string key and a URL key with the same text are
 * equal. The byte form, the encoded URL and the hash are each computed on first use and kept.
 */
package app.common;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Objects;

public class UrlCacheKey implements CacheKey {
    public final String stringUrl;
    public final URL url;
    public final HeadersProvider signature;
    /**
     * Volatile so the lazily filled bytes are seen by other threads; a race only recomputes the
     * same bytes.
     */
    public volatile byte[] cachedBytes;
    public String encodedUrlString;
    public URL encodedUrl;
    public int hash;

    /**
     * Rejects null or empty strings before storing anything.
     */
    public UrlCacheKey(String url) {
        HeadersProvider signature = HeadersProvider.DEFAULT;
        this.url = null;
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.stringUrl = url;
        Objects.requireNonNull(signature, "Argument must not be null");
        this.signature = signature;
    }

    public UrlCacheKey(URL url) {
        HeadersProvider signature = HeadersProvider.DEFAULT;
        Objects.requireNonNull(url, "Argument must not be null");
        this.url = url;
        this.stringUrl = null;
        Objects.requireNonNull(signature, "Argument must not be null");
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        if (this.cachedBytes == null) {
            // The bytes are kept, so repeated digest updates do not encode the string again.
            this.cachedBytes = this.getUrlString().getBytes(CHARSET);
        }
        messageDigest.update(this.cachedBytes);
    }

    public String getUrlString() {
        // The string form wins; the URL form is used only when no string was given.
        return this.stringUrl != null ? this.stringUrl : Objects.requireNonNull(this.url, "Argument must not be null").toString();
    }

    public URL getEncodedUrl() throws MalformedURLException {
        if (this.encodedUrl == null) {
            if (TextUtils.isEmpty(this.encodedUrlString)) {
                String unparsedUrl = this.stringUrl;
                if (TextUtils.isEmpty(unparsedUrl)) {
                    unparsedUrl = Objects.requireNonNull(this.url, "Argument must not be null").toString();
                }
                this.encodedUrlString = Uri.encode(unparsedUrl, "@#&=*+-_.,:!?()/~'%;$");
            }
            // If the URL is malformed, the exception propagates, encodedUrl stays null, and the
            // next call tries again.
            this.encodedUrl = new URL(this.encodedUrlString);
        }
        return this.encodedUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UrlCacheKey)) {
            return false;
        } else {
            UrlCacheKey other = (UrlCacheKey) o;
            return this.getUrlString().equals(other.getUrlString()) && this.signature.equals(other.signature);
        }
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a key whose real hash is 0 recomputes it on every call.
        if (this.hash == 0) {
            this.hash = this.getUrlString().hashCode();
            this.hash = 31 * this.hash + this.signature.hashCode();
        }
        return this.hash;
    }

    @Override
    public String toString() {
        return this.getUrlString();
    }
}
