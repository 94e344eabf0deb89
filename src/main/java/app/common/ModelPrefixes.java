/*
 * Keeps a static, empty EnumMap from BaseModel to a prefix and builds a model name from
 * "COM.GOOGLE.BASE_" plus a looked-up prefix. equals and hashCode use no instance fields, so any
 * two ModelPrefixes instances compare equal and share one hash.
 */
package app.common;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Objects;
import com.google.mlkit.common.sdkinternal.model.BaseModel;

import java.util.EnumMap;
import java.util.Map;

public class ModelPrefixes {
	public static final Map<BaseModel, String> modelPrefixes;

	@KeepForSdk
	public String getUniqueModelName() {
		// Reads the entry for a null key and converts it with String.valueOf. The prefix is added
		// only when that text is not empty.
		String prefix = String.valueOf((String) ((EnumMap) modelPrefixes).get(null));
		if (prefix.length() != 0) {
			return "COM.GOOGLE.BASE_".concat(prefix);
		}
		return new String("COM.GOOGLE.BASE_");
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj != null) {
			// The classes must match exactly, so an instance of a subclass never equals a
			// ModelPrefixes.
			if (!(obj.getClass()).equals(ModelPrefixes.class)) {
				return false;
			}
			ModelPrefixes other = (ModelPrefixes) obj;
			return Objects.equal(null, null) && Objects.equal(null, null);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(null, null);
	}

	static {
		new EnumMap<BaseModel, Object>(BaseModel.class);
		modelPrefixes = new EnumMap<BaseModel, String>(BaseModel.class);
	}

}
