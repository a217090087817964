package network

import android.net.ConnectivityManager

/**
 * Holds the connectivity service that MainActivity2 asks whether the device is online.
 */
class NetworkMonitor(val connectivityManager: ConnectivityManager)
