package com.ralnevan.android.social.common;

/**
 * The game's consumer key and secret, sent with the SDK's requests.
 */
public class Session {

    private static final Session sInstance = new Session();

    private String mConsumerKey;
    private String mConsumerSecret;

    public static Session getInstance() {
        return sInstance;
    }

    public void setConsumer(String consumerKey, String consumerSecret) {
        mConsumerKey = consumerKey;
        mConsumerSecret = consumerSecret;
    }

    public String getConsumerKey() {
        return mConsumerKey;
    }
}
