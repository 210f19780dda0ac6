/*
 * Loads a properties file from the app's assets once, in the constructor, and answers key lookups
 * from it. The constructor throws IOException when the asset is missing or cannot be read.
 */
package com.valrito.pay.virtual;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The plugin config, a properties file in the app's assets: the class names of the user and pay
 * plugins and the channel's settings (paycallbackurl).
 */
public class SDKParams {
    private final Properties mProperties = new Properties();

    public SDKParams(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            // Reading through a UTF-8 reader instead of the raw stream keeps non-Latin-1 values
            // intact, since Properties.load on an InputStream assumes ISO-8859-1.
            mProperties.load(new InputStreamReader(in, "UTF-8"));
        } finally {
            in.close();
        }
    }

    /**
     * The value of key, or null when the config has none.
     */
    public String getString(String key) {
        return mProperties.getProperty(key);
    }
}
