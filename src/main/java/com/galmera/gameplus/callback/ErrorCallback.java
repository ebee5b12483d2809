/*
 * Single-method callback carrying a numeric result code and message text.
 */
package com.galmera.gameplus.callback;

public interface ErrorCallback {

    void callback(int code, String message);
}
