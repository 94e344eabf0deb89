package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

/**
 * Stand-in for the Places SDK autocomplete prediction (see
 * com.google.android.libraries.places.api.Places): the id of the place predicted and its text, as
 * a main part (the place's name) and a secondary part (where it is).
 */
public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String secondaryText;

    public AutocompletePrediction(String placeId, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The whole text, "primary, secondary"; this stand-in does not mark the matched part. */
    public SpannableString getFullText(CharacterStyle matchStyle) {
        if (secondaryText == null || secondaryText.isEmpty()) {
            return new SpannableString(primaryText);
        }
        return new SpannableString(primaryText + ", " + secondaryText);
    }
}
