package es.jm.dolores.tv3.data.exception;

import es.jm.dolores.tv3.domain.exception.ErrorBundle;

/**
 * Wraps an error from the data layer for the domain callbacks.
 */
public class RepositoryErrorBundle implements ErrorBundle {

    private final Exception exception;

    public RepositoryErrorBundle(Exception exception) {
        this.exception = exception;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public String getErrorMessage() {
        return exception.getMessage();
    }
}
