package device

import android.content.Context

/**
 * Gives the app check access to the device's services (SIM, network).
 */
class DeviceController(val context: Context)
