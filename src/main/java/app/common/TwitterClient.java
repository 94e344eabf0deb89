/*
 * A singleton whose instance stays null, because only the private constructor could make one.
 * Callers must check getInstance for null before they reach sessionManager.
 */
package app.common;

/**
 * Stands for the Twitter Kit core (TwitterCore) the app signed users in with. Twitter sign-in is
 * not part of this build, so there is no client: getInstance answers null.
 */
public final class TwitterClient {
    private static TwitterClient instance;

    public final TwitterSessionStore sessionManager = new TwitterSessionStore();

    private TwitterClient() {
    }

    public static synchronized TwitterClient getInstance() {
        return instance;
    }
}
