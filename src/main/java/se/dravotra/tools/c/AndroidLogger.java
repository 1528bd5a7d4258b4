/*
 * Implements Logger by writing each message to the Android log under one fixed tag, at debug,
 * warning or error level. Objects are turned into JSON by Gson before logging, and Bundles are
 * expanded to one line per key.
 */
package se.dravotra.tools.c;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AndroidLogger implements Logger{

    /**
     * Pretty printing spreads an object's JSON over indented lines inside the single debug entry.
     */
    protected final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    @Override
    public void debug(String message) {
        Log.d("SvsLogger", message);
    }

    @Override
    public void warn(String message) {
        Log.w("SvsLogger", message);
    }

    @Override
    public void error(String message) {
        Log.e("SvsLogger", message);
    }

    @Override
    public void logThrowable(String message, Throwable t) {
        Log.e("SvsLogger", message, t);
    }

    @Override
    public void debugObject(String message, Object object) {
        Log.d("SvsLogger" , message + ", " + gson.toJson(object));
    }

    @Override
    public String logBundle(String message, Bundle bundle) {
        if (bundle == null) {
            message += "\nBundle: null";
        } else {
            for (String key : bundle.keySet()) {
                message += "\nBundle, key: \"" + key + "\" = \"" + bundle.get(key) + "\"";
            }
        }
        Log.d("SvsLogger" , message);
        return message;
    }
}
