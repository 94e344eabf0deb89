/*
 * Provides a shared no-op subscription that always reports itself unsubscribed.
 */
package app.common;

public final class Subscriptions {

    public static final Subscription EMPTY = new EmptySubscription();

    public static final class EmptySubscription implements Subscription {
        /**
         * The private constructor keeps EMPTY the only instance.
         */
        private EmptySubscription() {
        }

        @Override
        public void unsubscribe() {
        }

        @Override
        public boolean isUnsubscribed() {
            return true;
        }
    }
}
