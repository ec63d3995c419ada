package app.reactive;

/** The link between a publisher and one subscriber, handed over in onSubscribe. */
public interface Subscription {
}
