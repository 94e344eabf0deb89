package com.google.android.libraries.places.api.model;

import java.util.UUID;

/**
 * Stand-in for the Places SDK session token (see com.google.android.libraries.places.api.Places):
 * groups the searches of one address entry and the place picked from them.
 */
public final class AutocompleteSessionToken {
    private final String token;

    private AutocompleteSessionToken(String token) {
        this.token = token;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public String toString() {
        return token;
    }
}
