/*
 * Builds view models, giving RepositoryViewModel types the shared data repository and leaving
 * every other class to the parent factory.
 */
package app.common;

import androidx.lifecycle.ViewModel;

public class ViewModelFactory2 extends androidx.lifecycle.k.d {
    public DataRepository dataSource;

    public ViewModelFactory2(DataRepository dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (RepositoryViewModel.class.isAssignableFrom(modelClass)) {
            try {
                return (T) new RepositoryViewModel(dataSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.create(modelClass);
    }
}
