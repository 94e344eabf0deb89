package com.clevertap.android.sdk.pushnotification;

/**
 * Stand-in for CleverTap's push provider listener under its R8 name (CleverTap internals are not
 * served); the copied ClassNames only names its class.
 */
public interface a {
}
