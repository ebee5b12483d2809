package com.galmera.gameplus.api.impl.network;

public class GLRequestExecutor {

    /** Runs the request on a new thread. */
    public static void doAsync(GLPostRequest request) {
        new Thread(request, "GLRequest").start();
    }
}
