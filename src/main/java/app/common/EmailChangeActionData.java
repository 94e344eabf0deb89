/*
 * Keeps the new e-mail in ActionCodeData and the replaced one in previousEmail.
 */
package app.common;

/**
 * Action code data of an e-mail change: the new e-mail and the one it replaces.
 */
public final class EmailChangeActionData extends ActionCodeData {
    public final String previousEmail;

    public EmailChangeActionData(String email, String previousEmail) {
        super(email);
        this.previousEmail = previousEmail;
    }
}
