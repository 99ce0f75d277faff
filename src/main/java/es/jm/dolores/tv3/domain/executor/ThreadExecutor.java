package es.jm.dolores.tv3.domain.executor;

import java.util.concurrent.Executor;

/**
 * Use cases submit themselves here, so their run method executes on this executor.
 */
public interface ThreadExecutor extends Executor {
    /*
     * esta interface hereda de Executor pero
     * no le añade ningun metodo o comportamiento
     */
}
