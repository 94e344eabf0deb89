package app.common;

/** Data pipe taking input of type I and producing output of type O. */
public interface Pipe<I, O, E extends Exception>{

  O read() throws E;
  /**
   * Peek yields the input type, while read yields the output type.
   */
  I peek() throws E;
  void write(I data) throws E;
  void flush();
  void release();
}
