package com.clevertap.android.sdk.inapp;

/**
 * Stand-in for CleverTap's in-app notification view base under its R8 name (CleverTap internals
 * are not served); the copied InAppCustomView only subclasses it.
 */
public class d {
}
