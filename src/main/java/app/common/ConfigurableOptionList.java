/*
 * Captures the generic type of a list of ConfigurableProductOption at runtime, so Gson can
 * deserialize into it.
 */
package app.common;

import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.model.ConfigurableProductOption;

import java.util.List;

public class ConfigurableOptionList extends
        TypeToken<List<ConfigurableProductOption>> {
}
