package app.common;

/**
 * The activity that shows the app's fragments: it takes the top one off, or removes one by tag.
 */
public interface FragmentHost {
    /**
     * Goes back from the fragment on top.
     */
    void popFragment();

    /**
     * Removes the fragment added under the tag, if it is there.
     */
    void removeFragment(String tag);
}
