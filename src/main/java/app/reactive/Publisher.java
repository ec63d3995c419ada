/*
 * Source of T items; subscribe attaches a Subscriber to it.
 */
package app.reactive;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
