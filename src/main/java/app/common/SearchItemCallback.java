package app.common;

/**
 * The version of a stored image: its url, the version code the image cache keys it by (so a new
 * code loads the image afresh), the date of that version and the page it was read from.
 */
public class SearchItemCallback {
    public String url;
    public String code;
    public String date;
    public String page;

    /**
     * The key an image load is signed with: the version code.
     */
    public String getKey() {
        return code;
    }
}
