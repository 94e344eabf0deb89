/*
 * When settings change, reloads the stored value into a shared holder. It parses the value or
 * falls back to the default state, increments the version and notifies the subscriber, if one is
 * set.
 */
package app.common;

public final class SettingsListener implements SettingsObserver {
    public final SettingsHolder holder;

    public SettingsListener(SettingsHolder settingsHolder) {
        this.holder = settingsHolder;
    }

    @Override
    public void onSettingsChanged(Settings settings) {
        SettingsHolder settingsHolder = this.holder;
        // The read, state swap, version bump and notification happen under the holder's lock, so
        // two notifications can't interleave.
        synchronized (settingsHolder) {
            String value = settingsHolder.store.read();
            SettingsState settingsState = value != null ? new SettingsState(value) : SettingsState.DEFAULT;
            settingsHolder.state = settingsState;
            settingsHolder.version++;
            Subscriber subscriber = settingsHolder.subscriber;
            if (subscriber != null) {
                subscriber.onChange(settingsState);
            }
        }
    }
}
