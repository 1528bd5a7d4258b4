/*
 * Keeps the Resources object passed to the constructor in a private final field.
 */
package se.dravotra.tools.b;

import android.content.res.Resources;

public class ResourcesHolder {
    private final Resources resources;

    public ResourcesHolder(Resources resources) {
        this.resources = resources;
    }
}
