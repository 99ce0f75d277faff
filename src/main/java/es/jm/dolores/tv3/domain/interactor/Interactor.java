package es.jm.dolores.tv3.domain.interactor;

/**
 * Interface that represents a use case.
 * Interactor is the executor of a unit business.
 */

public interface Interactor extends Runnable{
    /**
     * The use case body. It runs on whichever thread executes it.
     */
    @Override
    void run();
}
