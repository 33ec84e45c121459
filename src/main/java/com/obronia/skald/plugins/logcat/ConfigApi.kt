package com.obronia.skald.plugins.logcat

import com.obronia.skald.api.Saga

/**
 * Each call hands a new LogcatAppender, with init, to [Saga.to].
 */
public fun Saga.toLogcat(init: LogcatAppenderConfig.() -> Unit) : Unit = to(LogcatAppender(),init)
