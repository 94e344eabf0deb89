/*
 * Loads downloadable fonts through FontsContractCompat and keeps up to 16 typefaces in a
 * process-wide LRU keyed by the caller's cache key. load checks the cache, fetches the font family
 * from its provider and turns the family status into a FontRequestCallback code with statusOf. It
 * then builds the typeface and caches it only on success. Every outcome comes back as a
 * FontResult, and failures are not cached, so a later call with the same key fetches again.
 */
package app.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

/**
 * AndroidX core's FontRequestWorker: fetches a downloadable font from its provider, caching the
 * typefaces by key.
 */
public final class CacheLoader {

  /**
   * Static, so all callers share it; lookup uses only cacheKey, so one key used with two styles
   * returns whichever typeface was cached first.
   */
  private static final LruCache<String, Typeface> TYPEFACE_CACHE = new LruCache<>(16);

  private CacheLoader() {}

  /**
   * The typeface for the request in the given style (Typeface.NORMAL ...), from the cache when
   * already loaded; otherwise a FontRequestCallback.FAIL_REASON_* code.
   */
  public static FontResult load(String cacheKey, Context context, FontRequest request, int style) {
    Typeface cached = TYPEFACE_CACHE.get(cacheKey);
    if (cached != null) {
      return new FontResult(cached, FontsContractCompat.FontRequestCallback.RESULT_OK);
    }
    FontsContractCompat.FontFamilyResult result;
    try {
      // A blocking provider query on the calling thread; a missing provider package surfaces as
      // NameNotFoundException.
      result = FontsContractCompat.fetchFonts(context, null, request);
    } catch (PackageManager.NameNotFoundException e) {
      return new FontResult(null, FontsContractCompat.FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND);
    }
    int status = statusOf(result);
    if (status != FontsContractCompat.FontRequestCallback.RESULT_OK) {
      return new FontResult(null, status);
    }
    // A null typeface here is reported as a font load error and nothing is cached.
    Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, result.getFonts(), style);
    if (typeface == null) {
      return new FontResult(null, FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
    }
    TYPEFACE_CACHE.put(cacheKey, typeface);
    return new FontResult(typeface, FontsContractCompat.FontRequestCallback.RESULT_OK);
  }

  private static int statusOf(FontsContractCompat.FontFamilyResult result) {
    if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
      // Wrong certificates keep their own reason; any other non-OK family status becomes a general
      // load error.
      return result.getStatusCode() == FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES
          ? FontsContractCompat.FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES
          : FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
    }
    FontsContractCompat.FontInfo[] fonts = result.getFonts();
    if (fonts == null || fonts.length == 0) {
      return FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND;
    }
    // The first font whose code is not OK decides: a positive provider code is passed through
    // unchanged, while a negative one, e.g. -1, becomes FAIL_REASON_FONT_LOAD_ERROR.
    for (FontsContractCompat.FontInfo font : fonts) {
      int resultCode = font.getResultCode();
      if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
        return resultCode < 0 ? FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR : resultCode;
      }
    }
    return FontsContractCompat.FontRequestCallback.RESULT_OK;
  }

  /** A loaded typeface (resultCode 0), or the reason none was loaded. */
  public static final class FontResult {
    public final Typeface typeface;
    public final int resultCode;

    public FontResult(Typeface typeface, int resultCode) {
      this.typeface = typeface;
      this.resultCode = resultCode;
    }
  }
}
