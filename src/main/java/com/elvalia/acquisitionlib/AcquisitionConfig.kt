package com.elvalia.acquisitionlib

class AcquisitionConfig {
    /**
     * Settings of the Install Referrer source.
     */
    class ReferrerTool

    /**
     * Settings of the AppsFlyer source; devKey is the AppsFlyer dev key.
     */
    class AppsFlyerConfig(val devKey: String)
}
