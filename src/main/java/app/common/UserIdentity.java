/*
 * Immutable crash-report user holding one identifier; equality accepts any
 * CrashReport.Session.User with an equal identifier, and the hash XORs the identifier's hash with
 * 1000003.
 */
package app.common;

public final class UserIdentity extends CrashReport.Session.User {
    public final String identifier;

    public UserIdentity(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CrashReport.Session.User) {
            CrashReport.Session.User other = (CrashReport.Session.User) o;
            // A null identifier makes this line and hashCode throw NullPointerException.
            return this.identifier.equals(other.getIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1000003;
        h$ ^= identifier.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "User{"
                + "identifier=" + identifier
                + "}";
    }

}
