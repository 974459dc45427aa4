/*
 * Holds the region and server mode given to Ralnevan.initialize in one static instance.
 * getInstance throws SDKException until initialize has run, and a later initialize replaces the
 * earlier values.
 */
package com.ralnevan.android;

import com.ralnevan.android.lang.SDKException;

/**
 * The region and server mode the SDK was started with.
 */
public class ServerConfig {

    private static ServerConfig sInstance = null;

    private final Ralnevan.Region mRegion;
    private final Ralnevan.ServerMode mServerMode;

    private ServerConfig(Ralnevan.Region region, Ralnevan.ServerMode serverMode) {
        mRegion = region;
        mServerMode = serverMode;
    }

    /**
     * Package-private, so only code in com.ralnevan.android, such as Ralnevan.initialize, can set
     * the config.
     */
    static void initialize(Ralnevan.Region region, Ralnevan.ServerMode serverMode) {
        sInstance = new ServerConfig(region, serverMode);
    }

    public static ServerConfig getInstance() throws SDKException {
        if (sInstance == null) {
            throw new SDKException("ServerConfig is not set: call Ralnevan.initialize first");
        }
        return sInstance;
    }

    public Ralnevan.Region getRegion() {
        return mRegion;
    }
}
