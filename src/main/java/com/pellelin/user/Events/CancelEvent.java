/*
 * Event type that carries one message string and hands it unchanged to BaseEvent.
 */
package com.pellelin.user.Events;

public class CancelEvent extends BaseEvent {
    public CancelEvent(String message) {
        super(message);
    }
}
