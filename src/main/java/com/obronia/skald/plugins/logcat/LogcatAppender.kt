/*
 * Sends saga texts to logcat. Each appender owns a mutable config whose tag and priority are read
 * on every append.
 */
package com.obronia.skald.plugins.logcat

import android.util.Log
import com.obronia.skald.api.Appender

/** Settings of a [LogcatAppender]: the tag (null for the saga's name) and the priority. */
public class LogcatAppenderConfig {
    public var tag: String? = null
    public var priority: Int = Log.INFO
}

/** Appender that writes each text to logcat. */
public class LogcatAppender : Appender<LogcatAppenderConfig> {
    override val config: LogcatAppenderConfig = LogcatAppenderConfig()

    override fun append(saga: String, text: String) {
        // A null tag falls back to the saga name, so saga "plain" logs as tag "plain" at INFO (4).
        Log.println(config.priority, config.tag ?: saga, text)
    }
}
