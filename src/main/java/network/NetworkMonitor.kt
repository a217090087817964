package network

import android.net.ConnectivityManager

/**
 * Holds the connectivity service that BaseActivity asks whether the device is online.
 */
class NetworkMonitor(val connectivityManager: ConnectivityManager)
