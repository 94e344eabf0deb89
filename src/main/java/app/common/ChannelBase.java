/*
 * Abstract base whose constructor takes a channel handle but keeps nothing from it.
 */
package app.common;

public abstract class ChannelBase {
    public ChannelBase(ChannelHandle channel) {
    }
}
