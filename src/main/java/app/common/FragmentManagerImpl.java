package app.common;

import androidx.fragment.app.FragmentManager;

/** AndroidX's FragmentManagerImpl (package-private there): the FragmentManager a host creates. */
public final class FragmentManagerImpl extends FragmentManager {
}
