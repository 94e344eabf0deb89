/*
 * Gson type token that captures the generic type List<AdvanceOrderServiceStatus>; the constructor
 * does nothing with its argument.
 */
package app.common;

import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.model.AdvanceOrderServiceStatus;

import java.util.List;

public class AdvanceOrderStatusList extends TypeToken<List<AdvanceOrderServiceStatus>> {

    public AdvanceOrderStatusList(AppPrefs instance) {
    }

}
