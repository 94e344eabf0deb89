package com.google.gson;

/**
 * Stand-in for Gson under its shrunk name, as HomeWidgetsDaoImpl calls it: h is toJson, handed on
 * to the real Gson.
 */
public final class g {
    private final Gson gson = new Gson();

    public String h(Object src) {
        return gson.toJson(src);
    }
}
