/*
 * Builds a tag by concatenating the type, the fragment's string form and the suffix.
 */
package app.common;

import androidx.fragment.app.Fragment;

public final class FragmentTags {

	public static String buildTag(String type, Fragment fragment, String suffix) {
		return type + fragment + suffix;
	}
}
