/*
 * Implements the logging API with two in-memory collections: a map from saga name to its appender
 * list, and an ordered list of serializers. Registration fills these, and tell reads them. It
 * looks up the saga, picks the first serializer matching the message's runtime type, and hands the
 * same text to every appender.
 */
package com.obronia.skald.internals.config

import com.obronia.skald.api.*

/** [Skald] that keeps all in memory. */
public class SimpleSkald : Skald {
    private val sagas = mutableMapOf<String, MutableList<Appender<*>>>()
    private val serializers = mutableListOf<SerializerConfig<*>>()

    override fun saga(name: String, init: Saga.() -> Unit) {
        // getOrPut makes a second saga call with an existing name add to the same list rather than
        // replace it.
        val appenders = sagas.getOrPut(name) { mutableListOf() }
        object : Saga {
            override fun <C> to(appender: Appender<C>, init: C.() -> Unit) {
                // The config is set up before the appender joins the list, once per to call.
                appenders += appender.apply { config.init() }
            }
        }.init()
    }

    override fun <T> serializer(config: SerializerConfig<T>) {
        serializers += config
    }

    override fun tell(saga: String, message: Any) {
        // A message for an unregistered saga is dropped before any serializing.
        val appenders = sagas[saga] ?: return
        // Registration order decides ties: the first config whose type accepts the message wins,
        // otherwise toString is used.
        val text = serializers.firstOrNull { it.type.isInstance(message) }?.render(message) ?: message.toString()
        appenders.forEach { it.append(saga, text) }
    }

    // The cast succeeds because render is only reached for a config whose type passed isInstance.
    private fun <T> SerializerConfig<T>.render(message: Any) = serializer(type.cast(message))
}
