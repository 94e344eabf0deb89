/*
 * Captures the generic type List<BundleProductOptions> as a Gson TypeToken so that list type can
 * be named.
 */
package app.common;

import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.model.BundleProductOptions;

import java.util.List;

public class BundleOptionsListType extends TypeToken<List<BundleProductOptions>> {
}
