package com.twitter.sdk.android.core.internal.scribe;

/**
 * Stand-in for Twitter Kit's scribe configuration under its R8-shortened name a (Twitter Kit is
 * not served). The copies only hold one in a static field.
 */
public class a {
}
