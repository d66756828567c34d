package com.pellelin.user.Events;

/**
 * An EventBus message telling the trip screen what happened: code 1 the driver arrived, 2 on the
 * trip. The push's text is not kept.
 */
public class BaseEvent {

    private final int code;

    public BaseEvent(String message) {
        this(0, message);
    }

    public BaseEvent(int code, String message) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
