package com.instabug.featuresrequest;

/**
 * Stand-in for the R class of Instabug feature requests (not served), made the way the build makes
 * each library's R: its ids are the app's. The attr FocusUnderlineListener reads is declared in
 * res/values/libb_attrs.xml.
 */
public final class R {

    public static final class attr extends com.sydevan.me.R.attr {
    }
}
