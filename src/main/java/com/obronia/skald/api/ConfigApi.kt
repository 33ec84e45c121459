/*
 * Builds a configured Skald from a receiver lambda, and pairs classes with string serializers.
 */
package com.obronia.skald.api

import com.obronia.skald.internals.config.SimpleSkald

/**
 * init runs on a new SimpleSkald, which is then returned.
 */
public fun skald(init : Skald.() -> Unit) : Skald = SimpleSkald().apply { init() }

public fun <T> Class<T>.serializeTo(serializer: (T) -> String) : SerializerConfig<T> = SerializerConfig(this, serializer)
