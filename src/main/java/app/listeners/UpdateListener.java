/*
 * Single-method callback; implementers receive one Event per onUpdate call.
 */
package app.listeners;

import events.Event;

public interface UpdateListener {
    void onUpdate(Event size);
}
