/*
 * Gives the order fetch a link back to the order repository that started it.
 */
package app.common;

/**
 * What the order fetch of {@link OrderResponseCallback} reports a fetched order through.
 */
public class RepositoryOwner {
    public final OrderRepository outer;

    public RepositoryOwner(OrderRepository outer) {
        this.outer = outer;
    }
}
