/*
 * Both a Subscriber of T items and a Publisher of R items.
 */
package app.reactive;

public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {
}
