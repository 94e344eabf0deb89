package com.google.firebase.crashlytics.internal.common;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Stand-in for Crashlytics' write-custom-keys task under its R8-shortened name m (Crashlytics is
 * not served): records the given keys as the controller's written keys.
 */
public class m implements Callable<Void> {
    private final j controller;
    private final Map<String, String> keys;

    public m(j controller, Map<String, String> keys) {
        this.controller = controller;
        this.keys = keys;
    }

    @Override
    public Void call() {
        controller.writtenKeys = new HashMap<>(keys);
        return null;
    }
}
