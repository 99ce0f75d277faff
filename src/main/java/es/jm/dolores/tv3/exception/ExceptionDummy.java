/*
 * Declares an empty class with no fields, constructors or methods.
 */
package es.jm.dolores.tv3.exception;

public class ExceptionDummy {
}
