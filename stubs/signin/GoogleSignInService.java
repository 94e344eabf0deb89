package signin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Sign-In (Google Play services' account chooser), which is not rebuilt: the
 * served play-services-auth needs Google Play services on the device and Google's servers. The
 * chooser hands back the Google account the user signs in with, and that account is only the one
 * the user gives it ({@link #signInAs}); without one the user has left the chooser.
 */
public final class GoogleSignInService {

    /** A Google account as the chooser hands it back. */
    public static final class Account {
        private final String id;
        private final String email;
        private final String displayName;

        public Account(String id, String email, String displayName) {
            this.id = id;
            this.email = email;
            this.displayName = displayName;
        }

        public String getId() {
            return id;
        }

        public String getEmail() {
            return email;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /** What the chooser answers. */
    public interface Callback {
        void onSignedIn(Account account);

        void onCancelled();
    }

    private static Account chosen;

    private GoogleSignInService() {
    }

    /** The account the user signs in with in the next chooser. */
    public static void signInAs(Account account) {
        chosen = account;
    }

    /** Opens the chooser; its answer comes on the main thread. */
    public static void signIn(Activity activity, Callback callback) {
        // The activity is ignored and no account chooser opens, unlike Google Sign-In; the account
        // last given to signInAs answers once, and no account means cancelled.
        Account account = chosen;
        chosen = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account == null) {
                callback.onCancelled();
            } else {
                callback.onSignedIn(account);
            }
        });
    }
}
