/*
 * Carries only the e-mail, which it passes to ActionCodeData unchanged.
 */
package app.common;

/**
 * Action code data that is only the account's e-mail (the library's ActionCodeEmailInfo).
 */
public final class EmailActionData extends ActionCodeData {
    public EmailActionData(String email) {
        super(email);
    }
}
