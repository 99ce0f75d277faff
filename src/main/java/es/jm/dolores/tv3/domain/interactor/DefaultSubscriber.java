/*
 * RxJava Subscriber whose three callbacks do nothing, so subclasses override only those they need.
 */
package es.jm.dolores.tv3.domain.interactor;

/**
 * Subscriber with empty default callbacks.
 */
public class DefaultSubscriber<T> extends rx.Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
