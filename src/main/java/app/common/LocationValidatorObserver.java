/*
 * Observer holding a result fixed at construction. On each change it ignores the delivered value
 * and, if that result succeeded, applies its validated store to the home fragment.
 */
package app.common;

import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.ui.home.HomeFragment;

public class LocationValidatorObserver implements ChangeObserver {

  public final HomeFragment fragment;

  public final Result result;

  @Override
  public void onChanged(Object o) {
    if (result.isSuccessful()) {
      // The result's data must be a LocationValidator, or the cast throws; false is passed through
      // to applyStore as given.
      fragment.applyStore(((LocationValidator) result.getData()).getStore(),
          false);
    }
  }

  public LocationValidatorObserver(HomeFragment fragment,
                                   final Result result) {
    this.fragment = fragment;
    this.result = result;

  }
}
