/*
 * Immutable pairing of the e-mail kept by the parent with the second factor that an action code
 * concerns.
 */
package app.common;

/**
 * Action code data of a second-factor change: the account's e-mail and the factor concerned (the
 * library's ActionCodeMultiFactorInfo).
 */
public final class SecondFactorActionData extends ActionCodeData {
    public final MultiFactorInfo multiFactorInfo;

    public SecondFactorActionData(String email, MultiFactorInfo multiFactorInfo) {
        super(email);
        this.multiFactorInfo = multiFactorInfo;
    }
}
