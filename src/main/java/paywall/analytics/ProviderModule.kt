package paywall.analytics

/**
 * The paywall analytics bindings; the component builds PaywallEventTracker in its SwitchingProvider.
 */
class ProviderModule
