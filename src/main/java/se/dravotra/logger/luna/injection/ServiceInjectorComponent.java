/*
 * Exposes a ServiceInjector through which a LunaBackgroundService gets its dependencies.
 */
package se.dravotra.logger.luna.injection;

public interface ServiceInjectorComponent {
    ServiceInjector serviceInjector();
}
