/*
 * Builds SearchViewModel with the repository it was given, which a no-argument construction cannot
 * supply. Any other requested class goes to the superclass's create.
 */
package app.common;

import androidx.lifecycle.ViewModel;

/**
 * Makes the search screen's view model on the repository it is given.
 */
public class SearchViewModelFactory extends androidx.lifecycle.k.d {
    public final SearchRepository repository;

    public SearchViewModelFactory(SearchRepository repository) {
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself.
        if (modelClass.isAssignableFrom(SearchViewModel.class)) {
            return (T) new SearchViewModel(repository);
        }
        return super.create(modelClass);
    }
}
