/*
 * Single-method callback that delivers one Event when onFinish is invoked.
 */
package app.listeners;

import events.Event;

public interface FinishListener {
    void onFinish(Event initialFill);
}
