/*
 * An immutable value holder whose four final fields are set once by the constructor without
 * checks. There is no equals or hashCode, so two instances with equal fields still compare
 * unequal.
 */
package app.common;

/**
 * A second factor enrolled on an account, as the auth server reports it: its enrollment id,
 * display name, enrolment time (epoch milliseconds) and, for a phone factor, the phone number.
 */
public final class MfaEnrollment {
    public final String enrollmentId;
    public final String displayName;
    public final long enrolledAtMillis;
    public final String phoneInfo;

    public MfaEnrollment(String enrollmentId, String displayName, long enrolledAtMillis, String phoneInfo) {
        this.enrollmentId = enrollmentId;
        this.displayName = displayName;
        this.enrolledAtMillis = enrolledAtMillis;
        this.phoneInfo = phoneInfo;
    }
}
