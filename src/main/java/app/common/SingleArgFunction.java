/*
 * Function of one argument from T to R, usable as a lambda.
 */
package app.common;

/** RxJava 1's functions.Func1: a function of one argument. */
public interface SingleArgFunction<T, R> {

  R call(T value);
}
