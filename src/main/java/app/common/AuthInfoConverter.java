/*
 * Static conversion from the server's MfaEnrollment records to MultiFactorInfo, keeping only
 * enrolments that carry phone info.
 */
package app.common;

import android.text.TextUtils;

/**
 * Turns second-factor enrolments from the auth server into the factors the app sees.
 */
public final class AuthInfoConverter {
    private AuthInfoConverter() {
    }

    /**
     * The phone factor of the enrolment; null when there is none or it is not a phone factor.
     */
    public static MultiFactorInfo convert(MfaEnrollment enrollment) {
        if (enrollment == null || TextUtils.isEmpty(enrollment.phoneInfo)) {
            return null;
        }
        // The enrolment time is cut from milliseconds to whole seconds, e.g. 5999 gives 5.
        return new MultiFactorInfo(enrollment.enrollmentId, enrollment.displayName,
                enrollment.enrolledAtMillis / 1000L, enrollment.phoneInfo);
    }
}
