/*
 * Declares a small logging API. Sagas are registered by name, and each is given appenders whose
 * config is set through a typed receiver block. Per-type serializers decide how a told message
 * becomes text before it reaches the named saga's appenders.
 */
package com.obronia.skald.api

/** Logger of named sagas, built by [skald]. */
public interface Skald {
    public fun saga(name: String, init: Saga.() -> Unit)
    public fun <T> serializer(config: SerializerConfig<T>)
    public fun tell(saga: String, message: Any)
}

/** A named stream whose told texts go to its appenders. */
public interface Saga {
    /**
     * The init block runs with the appender's own config object of type C as receiver.
     */
    public fun <C> to(appender: Appender<C>, init: C.() -> Unit)
}

/** Writes a saga's texts as its config says. */
public interface Appender<C> {
    public val config: C
    public fun append(saga: String, text: String)
}

/** How a type becomes text. */
public class SerializerConfig<T>(public val type: Class<T>, public val serializer: (T) -> String)
