package com.pellelin.user;

public final class Manifest {
  public static final class permission {
    /**
     * A custom permission to receive message
     */
    public static final String JPUSH_MESSAGE = "tk.dalrivan.permission.JPUSH_MESSAGE";
  }
}
