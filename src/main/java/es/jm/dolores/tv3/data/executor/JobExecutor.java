package es.jm.dolores.tv3.data.executor;

import es.jm.dolores.tv3.domain.executor.ThreadExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Singleton class implementation of {@link ThreadExecutor}. This class is used to perform {@link Runnable} objects in a
 * separated thread.
 */
public class JobExecutor implements ThreadExecutor {

    /**
     * Default thread pool configuration parameters
     */
    private final static int INITIAL_POOL_SIZE = 3;
    /**
     * Because the work queue is unbounded, the pool adds threads past the core size only when that
     * queue is full, which never happens, so at most three tasks run at once.
     */
    private final static int MAX_POOL_SIZE = 5;

    /**
     * Sets the amount of time an idle thread will wait for a task before terminating
     */
    private static final int KEEP_ALIVE_TIME = 10;

    /**
     * Sets the Time Unit to seconds
     */
    private final static TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    /**
     * Instance of the current class (Singleton pattern)
     */
    private static JobExecutor ourInstance = new JobExecutor();

    /**
     * {@link ThreadPoolExecutor}
     */
    private final ThreadPoolExecutor threadPoolExecutor;

    /**
     * A blocking queue implementation
     */
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();


    /**
     * Get an instance of {@link JobExecutor}
     *
     * @return Current instance
     */
    public static JobExecutor getInstance() {
        // The instance is created eagerly at class initialisation, so every caller shares one
        // pool.
        return ourInstance;
    }

    /**
     * Creates a ThreadPoolExecutor instance with the default configuration
     */
    private JobExecutor() {
        threadPoolExecutor = new ThreadPoolExecutor(INITIAL_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT, this.workQueue);
    }

    /**
     * Execute the runnable on the thread pool. Runnable cannot be null.
     *
     * @param runnable Task to be executed
     */
    @Override
    public void execute(Runnable runnable) {
        // Rejected here with IllegalArgumentException instead of the NullPointerException the pool
        // would throw.
        if (runnable == null) {
            throw new IllegalArgumentException("Runnable to execute cannot be null");
        }

        this.threadPoolExecutor.execute(runnable);
    }
}
