/*
 * Single-method callback; implementers receive one Event per onRefresh call.
 */
package app.listeners;

import events.Event;

public interface RefreshListener {
    void onRefresh(Event new_size);
}
