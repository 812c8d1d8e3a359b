package errors;

/**
 * Payload type of app.listeners.ErrorListener. Nothing creates, passes or reads one, so it carries nothing.
 */
public class Failure {
}
