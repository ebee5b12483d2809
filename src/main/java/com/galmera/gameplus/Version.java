/*
 * Holds fixed version strings; VERSION is sent as sdk_version in crash reports.
 */
package com.galmera.gameplus;

public class Version {

    public static final String VERSION = "10.5.0.9";

    public static final String GHOME_SHARE_VERSION = "1.0.1.1";

    public static final String GHOME_GREPORT_VERSION = "1.1.0";

}
