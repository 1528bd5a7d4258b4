/*
 * Declares a single operation, inject, that takes a LunaBackgroundService instance.
 */
package se.dravotra.logger.luna.injection;

import se.dravotra.logger.luna.LunaBackgroundService;

public interface ServiceInjector {

    void inject(LunaBackgroundService lunaBackgroundService);

}
