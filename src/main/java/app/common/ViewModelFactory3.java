/*
 * Builds CheckoutViewModel with the held CheckoutRepository when asked for CheckoutViewModel or a
 * subclass of it; any other class, or a constructor that throws, falls back to the parent
 * factory's create.
 */
package app.common;

import androidx.lifecycle.ViewModel;

@SuppressWarnings("unchecked")
public class ViewModelFactory3 extends androidx.lifecycle.k.d {

	public CheckoutRepository repository;

	public ViewModelFactory3(CheckoutRepository repo) {
		repository = repo;
	}

	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		if (CheckoutViewModel.class.isAssignableFrom(modelClass)) {
			try {
				return (T) new CheckoutViewModel(repository);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return super.create(modelClass);
	}
}
