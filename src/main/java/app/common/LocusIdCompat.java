/*
 * Wraps a non-empty id string and, on API 29 and newer, a platform LocusId built from that id.
 * Equality, hashing and toString all use only the id.
 */
package app.common;

import android.content.LocusId;
import android.os.Build;
import android.text.TextUtils;

public final class LocusIdCompat {
    public final String id;
    public final LocusId locus;

    public LocusIdCompat(String id) {
        // isEmpty is true for null as well, so null and zero-length ids both throw
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(id)) {
            this.id = id;
            if (Build.VERSION.SDK_INT >= 29) {
                this.locus = new LocusId(id);
            } else {
                this.locus = null;
            }
        } else {
            throw new IllegalArgumentException("id cannot be empty");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        LocusIdCompat locusIdCompat = (LocusIdCompat) obj;
        String str = this.id;
        return str == null ? locusIdCompat.id == null : str.equals(locusIdCompat.id);
    }

    @Override
    public int hashCode() {
        String str = this.id;
        // Consistent with equals: equal ids give equal hashes, computed as 31 plus the string
        // hash.
        return 31 + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sB = Strings.newBuilder("LocusIdCompat[");
        // Prints only the length of the id, so a five-character id shows as
        // LocusIdCompat[5_chars].
        sB.append(this.id.length() + "_chars");
        sB.append("]");
        return sB.toString();
    }
}
