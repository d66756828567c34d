/*
 * Event type that carries one message string and hands it unchanged to BaseEvent.
 */
package com.pellelin.user.Events;

/**
 * 用于到达终点
 */

public class ArriveEvent extends BaseEvent {
    public ArriveEvent(String message) {
        super(message);
    }
}
