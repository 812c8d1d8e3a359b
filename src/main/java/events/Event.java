package events;

/**
 * Payload type of the app.listeners interfaces. Nothing in the tree creates, passes or reads one, so nothing tells
 * what it carries: an empty class under the name the code uses.
 */
public class Event {
}
