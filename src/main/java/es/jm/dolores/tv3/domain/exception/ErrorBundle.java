/*
 * Contract for an error carrier exposing the underlying exception and a message.
 */
package es.jm.dolores.tv3.domain.exception;

public interface ErrorBundle {
    Exception getException();

    String getErrorMessage();
}
