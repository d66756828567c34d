package com.pellelin.user.Events;

/**
 * An EventBus message: a text and a code telling the trip screen what happened (1 the driver
 * arrived, 2 on the trip).
 */
public class BaseEvent {

    private final int code;
    private final String message;

    public BaseEvent(String message) {
        this(0, message);
    }

    public BaseEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
