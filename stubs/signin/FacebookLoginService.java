package signin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Login with its Graph "me" request, which is not rebuilt: the served
 * facebook-common needs the Facebook app or Facebook's login page and servers. The login hands
 * back the Facebook account the user logs in with (id, name, email), and that account is only the
 * one the user gives it ({@link #logInAs}); without one the user has left the login.
 */
public final class FacebookLoginService {

    /** A Facebook account as Graph "me" answers it. */
    public static final class Account {
        private final String id;
        private final String name;
        private final String email;

        public Account(String id, String name, String email) {
            this.id = id;
            this.name = name;
            this.email = email;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }
    }

    /** What the login answers. */
    public interface Callback {
        void onLoggedIn(Account account);

        void onCancelled();
    }

    private static Account given;

    private FacebookLoginService() {
    }

    /** The account the user logs in with in the next login. */
    public static void logInAs(Account account) {
        given = account;
    }

    /** Opens the login with the read permissions email and public_profile; its answer comes on the main thread. */
    public static void logIn(Activity activity, Callback callback) {
        // The activity is ignored and no login screen opens, unlike Facebook Login; the account
        // last given to logInAs answers once, and no account means cancelled.
        Account account = given;
        given = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account == null) {
                callback.onCancelled();
            } else {
                callback.onLoggedIn(account);
            }
        });
    }
}
