/*
 * Holds a single key and ranks each country only by whether it matches that key.
 */
package app.common;

import com.sydevan.me.data.model.ContrySpecificValidation;

import java.util.Comparator;

/**
 * Puts the country with the given key (e.g. "ARE") first, compared ignoring case; all others
 * compare equal, so a stable sort keeps their order.
 */
public final class CountryComparator implements Comparator<ContrySpecificValidation> {
    public final String firstCountry;

    public CountryComparator(String firstCountry) {
        this.firstCountry = firstCountry;
    }

    @Override
    public int compare(ContrySpecificValidation left, ContrySpecificValidation right) {
        // Negating puts matches on the false side, and false orders before true. A match against a
        // non-match gives -1; two matches or two non-matches give 0.
        return Boolean.compare(!isFirst(left), !isFirst(right));
    }

    private boolean isFirst(ContrySpecificValidation country) {
        // A null country, or a null country code, never counts as the first one.
        return country != null && country.getCountry() != null && country.getCountry().equalsIgnoreCase(firstCountry);
    }
}
