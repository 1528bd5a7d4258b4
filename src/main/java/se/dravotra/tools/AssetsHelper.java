/*
 * Reads a whole file from the app's bundled assets into a String, or returns null when the asset
 * cannot be opened or read.
 */
package se.dravotra.tools;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsHelper {

    /**
     * Null means failure: an open error returns null at once, and a read error leaves contents
     * null while the finally block still closes the stream.
     */
    public static String readAsset(Context context, String pathOfAsset) {
        InputStream resource = null;
        String contents = null;
        try {
            try {
                resource = context.getAssets().open(pathOfAsset);
            } catch (Exception e1) {
                Log.e(AssetsHelper.class.getSimpleName(), "Error opening asset " + pathOfAsset);
                return null;
            }

            try {
                InputStreamReader fileInputReader = new InputStreamReader(resource);
                StringBuilder builder = new StringBuilder();

                // The reader fills at most 16384 chars per read, so a 40000-char asset takes
                // several passes; the loop ends when read returns -1 at end of stream.
                char[] buf = new char[16 * 1024];
                int read = 0;

                while ((read = fileInputReader.read(buf)) > 0) {
                    builder.append(buf, 0, read);
                }

                fileInputReader.close();

                contents = builder.toString();
            } catch (Exception e) {
                Log.e(AssetsHelper.class.getSimpleName(), "Error opening asset " + pathOfAsset);
            }
        } finally {
            if (resource != null) {
                try {
                    resource.close();
                } catch (IOException ignore) {
                    Log.e(AssetsHelper.class.getSimpleName(), "Error closing asset " + pathOfAsset);
                }
            }
        }
        return contents;
    }
}
