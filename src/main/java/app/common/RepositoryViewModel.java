/*
 * Keeps the data repository its factory passes in for the view model's work.
 */
package app.common;

/**
 * A view model over a data repository handed to it by its factory.
 */
public class RepositoryViewModel extends BaseViewModel {
    public final DataRepository<?> dataSource;

    public RepositoryViewModel(DataRepository<?> dataSource) {
        this.dataSource = dataSource;
    }
}
