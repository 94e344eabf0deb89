/*
 * An immutable holder whose four final fields are set once by the constructor without checks.
 * There is no equals or hashCode, so instances compare by identity.
 */
package app.common;

/**
 * A phone second factor of an account (the library's PhoneMultiFactorInfo): its uid, display
 * name, enrolment time in epoch seconds and phone number.
 */
public final class MultiFactorInfo {
    public final String uid;
    public final String displayName;
    public final long enrollmentTimestamp;
    public final String phoneNumber;

    public MultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, String phoneNumber) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.phoneNumber = phoneNumber;
    }
}
