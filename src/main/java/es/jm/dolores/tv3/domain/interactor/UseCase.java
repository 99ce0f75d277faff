/*
 * Base for use cases: a subclass supplies the Observable, and execute subscribes to it on a
 * scheduler built from the thread executor while results arrive on the post execution thread's
 * scheduler. The subscription from the last execute is kept so unsubscribe can cancel it.
 */
package es.jm.dolores.tv3.domain.interactor;

import es.jm.dolores.tv3.domain.executor.PostExecutionThread;
import es.jm.dolores.tv3.domain.executor.ThreadExecutor;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * A use case built on an Observable: it runs on the thread executor and reports on the post
 * execution thread's scheduler.
 */
public abstract class UseCase {

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;

    /**
     * Never null, so unsubscribe called before any execute still has a subscription to check.
     */
    private Subscription subscription = Subscriptions.empty();

    protected UseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    protected abstract Observable buildUseCaseObservable();

    @SuppressWarnings("unchecked")
    public void execute(Subscriber useCaseSubscriber) {
        // Each call replaces the stored subscription without cancelling the previous one, so after
        // two executes only the second can be stopped through unsubscribe.
        this.subscription = this.buildUseCaseObservable()
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(useCaseSubscriber);
    }

    public void unsubscribe() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
