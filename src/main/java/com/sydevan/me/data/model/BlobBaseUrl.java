/*
 * Read-only holder of four configuration strings, with getters only. The three base URLs and the
 * token come back exactly as stored; no joining or encoding is done here.
 */
package com.sydevan.me.data.model;

/**
 * Where the configuration says the app's files live: product images, home images and files,
 * and the JSON blob storage, with the token that signs blob requests.
 */
public class BlobBaseUrl {
    private String productBaseUrl;
    private String homeBaseUrl;
    private String jsonBaseUrl;
    private String sasToken;

    public String getProductBaseUrl() {
        return productBaseUrl;
    }

    public String getHomeBaseUrl() {
        return homeBaseUrl;
    }

    public String getJsonBaseUrl() {
        return jsonBaseUrl;
    }

    public String getSasToken() {
        return sasToken;
    }
}
