/*
 * Presenter contract that can be reset and given a message and a progress value.
 */
package app.common;

import com.instabug.library.core.ui.BaseContract;

public interface ReportPresenter extends BaseContract.Presenter {
    void reset();

    void setMessage(String str);

    void setProgress(int i);
}
