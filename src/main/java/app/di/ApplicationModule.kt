package app.di

/**
 * The application's own bindings; the component builds each of them in its SwitchingProvider.
 */
class ApplicationModule
