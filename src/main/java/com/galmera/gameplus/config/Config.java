package com.galmera.gameplus.config;

/**
 * Server settings. The domains default to this machine; a run or a test sets them to its server
 * (scheme, host and port, no trailing "/").
 */
public class Config {

    public static String DOMAIN = "http://127.0.0.1";

    public static String WEB_DOMAIN = "http://127.0.0.1";

    public static String DOMAIN_AGREEMENT = "http://127.0.0.1";

    /** Key mixed into request signatures. */
    public static String RANDOM_KEY = "";
}
