/*
 * Presenter contract that adds load and refresh to the base presenter.
 */
package app.common;

import com.instabug.library.core.ui.BaseContract;

public interface OrderPresenter extends BaseContract.Presenter {

    void load();
    void refresh();
}
