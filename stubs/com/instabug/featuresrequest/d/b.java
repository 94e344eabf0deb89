package com.instabug.featuresrequest.d;

/**
 * Stand-in for Instabug feature-requests' FeatureRequest model under its R8 name (the feature
 * requests module is not served); the copied cache only stores and returns these.
 */
public class b {
}
