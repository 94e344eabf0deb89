/*
 * Abstract holder of the e-mail an action code refers to, fixed at construction by subclasses.
 */
package app.common;

/**
 * What an e-mail action code (password reset, e-mail change, second-factor revert, ...) is about
 * (the library's ActionCodeInfo): the account's e-mail.
 */
public abstract class ActionCodeData {
    public final String email;

    protected ActionCodeData(String email) {
        this.email = email;
    }
}
