/*
 * Plain mutable record of one stored image version. getKey exposes only the code, so two records
 * with the same code but different urls give the same key.
 */
package app.common;

/**
 * The version of a stored image: its url, the version code the image cache keys it by (so a new
 * code loads the image afresh), the date of that version, the page it was read from and when it was last checked.
 */
public class SearchItemCallback {
    public String url;
    public String code;
    public String date;
    public String page;
    /** When the version was last checked, in milliseconds. */
    public long refreshTime;

    /**
     * The key an image load is signed with: the version code.
     */
    public String getKey() {
        return code;
    }
}
