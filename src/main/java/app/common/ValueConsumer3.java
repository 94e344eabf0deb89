package app.common;

/** Consumes a value. **/
public interface ValueConsumer3<S>{

  /**
   * No checked exception may escape. How null is handled is left to implementers.
   */
  void accept(S obj);
}
