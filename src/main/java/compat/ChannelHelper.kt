/*
 * Keeps one notification channel for the whole process. The first prepare call builds it and later
 * prepare calls do nothing.
 */
package compat

import android.app.NotificationChannel
import android.app.NotificationManager

/**
 * The notification channel the playing notification is posted on. prepare() builds it once;
 * create() returns it.
 */
object ChannelHelper {

    private lateinit var channel: NotificationChannel

    fun prepare() {
        if (!::channel.isInitialized) {
            channel = NotificationChannel(
                "MOSQUITO_REPELLER_NOTIFICATION",
                "Mosquito Repeller",
                NotificationManager.IMPORTANCE_DEFAULT
            )
        }
    }

    /**
     * prepare must have run first, because reading the unset lateinit field throws.
     */
    fun create(): NotificationChannel = channel
}
