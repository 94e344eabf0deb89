/*
 * Extends the activity state with session timing and install-referrer fields. hasReferrer is a
 * boxed Boolean, so it can also be null.
 */
package app.common;

public class SessionActivityState extends ActivityState {
    public long sessionStart;
    public boolean sessionActive;
    public long lastInterval;
    public String installReferrer;
    public long referrerStart;
    public long referrerDuration;
    public String referrerData;
    public Boolean hasReferrer;
    public String deeplink;
}
