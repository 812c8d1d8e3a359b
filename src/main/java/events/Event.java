package events;

/**
 * Payload type of the app.listeners interfaces. Nothing creates, passes or reads one, so it carries nothing.
 */
public class Event {
}
