/*
 * Builds a skald with an Int serializer and two logcat sagas, then checks the last two logcat
 * entries.
 */
package com.obronia.skald.api

import android.util.Log
import com.obronia.skald.plugins.logcat.toLogcat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
public class SkaldTest {
    @Test
    public fun tellsSagasToLogcat() {
        skald {
            // javaObjectType gives the boxed Integer class, which matches a told 1 via isInstance.
            serializer(Int::class.javaObjectType.serializeTo { "#$it" })
            saga("moves") { toLogcat { tag = "Moves"; priority = Log.WARN } }
            saga("plain") { toLogcat { } }
        }.apply { tell("moves", 1); tell("plain", "x"); tell("unknown", 2) }
        // "moves" becomes "#1" at WARN (5) with tag Moves. "plain" has no matching serializer, so
        // "x" logs at INFO (4) under the saga name. "unknown" logs nothing.
        assertEquals(listOf("5 Moves #1", "4 plain x"), ShadowLog.getLogs().takeLast(2).map { "${it.type} ${it.tag} ${it.msg}" })
    }
}
