package app.common;

/** A channel a ChannelBase is made for. */
public interface ChannelHandle {
}
