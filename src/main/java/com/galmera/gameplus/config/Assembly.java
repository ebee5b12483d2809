package com.galmera.gameplus.config;

public class Assembly {

    /** Whether GamePlusExceptionHandler reports an uncaught exception to the server. */
    public static boolean sendReportWhenCrash = true;
}
