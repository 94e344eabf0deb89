/*
 * Two public mutable fields and no logic; callers read and update them directly.
 */
package app.common;

/**
 * Where a list loaded a page at a time stands: whether a page is loading, and the next page to
 * ask for (0 when there is none).
 */
public class PagingState {
    public boolean isLoadingMore;
    public int nextPage;
}
