/*
 * Contract for posting a Runnable for later execution and exposing an RxJava Scheduler.
 */
package es.jm.dolores.tv3.domain.executor;

import rx.Scheduler;

public interface PostExecutionThread {
    void post(Runnable runnable);

    Scheduler getScheduler();
}
