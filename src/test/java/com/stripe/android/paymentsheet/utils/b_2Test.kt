/*
 * Checks b_2, a function built from a route number l and invoked with a and b, whose result
 * depends on l. A table covers routes 0 to 23 and -1: most compute a small value from a and b, and
 * some record a named emission on a shared ComposeScope. Further tests follow route 24 saving
 * state registries, 25 passing b through and 26 joining coroutine context names. They also cover
 * 27 adding to a coroutine context and 28 saving a navigation controller's state into a Bundle.
 */
package com.stripe.android.paymentsheet.utils

import android.os.Bundle
import com.stripe.android.model.CardBrand.MasterCard
import com.stripe.android.model.CardBrand.Visa
import com.stripe.android.uicore.elements.AddressElement
import com.stripe.android.uicore.elements.PhoneNumberFormatter
import com.stripe.android.uicore.elements.TextFieldState
import com.stripe.android.uicore.forms.FormFieldEntry
import context.CombinedContext
import navigation.BackStackEntry
import navigation.Destination
import navigation.DestinationNavigator
import navigation.EntryRecord
import navigation.EntryState
import navigation.HostNavigationController
import navigation.SavedEntryState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import runtime.ComposeScope
import saveable.SaveScope
import saveable.StateHolder
import saveable.StateRegistry
import unit.PixelRect
import unit.PixelSize
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Takes its key as a parameter, so two elements can share a key, to test replacement, or use
 * different keys, to coexist.
 */
private class Named(key: CoroutineContext.Key<*>, private val name: String) : AbstractCoroutineContextElement(key) {
    override fun toString() = name
}

private object First : CoroutineContext.Key<Named>

private object Second : CoroutineContext.Key<Named>

/**
 * Registered under the ContinuationInterceptor key and returns each continuation as given. It
 * serves to check where route 27 places an interceptor.
 */
private class Interceptor : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
    override fun <T> interceptContinuation(continuation: Continuation<T>) = continuation
}

@RunWith(RobolectricTestRunner::class)
class b_2Test {
    /**
     * Builds b_2 for route l and invokes it once with a and b.
     */
    private fun call(l: Int, a: Any?, b: Any?) = b_2(l).invoke(a, b)

    @Test
    fun routesGiveEachTargetItsArgumentsInOrder() {
        val s = ComposeScope()
        val bad = TextFieldState("bad")
        // Each row is l, a, b and the expected result. Route 2 drops the set's 2 from [1, 2, 3],
        // and route -1 subtracts a from b: (15 − 10, 5 − 20) = (5, −15). Route 10 moves b right by
        // a's left 10 and down by a's bottom 40, giving (10, 40, 40, 140). Route 19 puts the
        // prefix before a's digits.
        val rows = listOf(
            listOf(0, "tag", "x", "tag_x"),
            listOf(1, true, false, true),
            listOf(2, listOf(1, 2, 3), setOf(2), listOf(1, 3)),
            listOf(3, false, bad, "bad"),
            listOf(4, true, "4", FormFieldEntry("4", true)),
            listOf(5, listOf(Visa), MasterCard, Visa),
            listOf(6, true, bad, null),
            listOf(7, false, "7", FormFieldEntry("7", false)),
            listOf(8, true, "8", FormFieldEntry("8", true)),
            listOf(9, false, "9", FormFieldEntry("9", false)),
            listOf(10, PixelRect(10, 20, 50, 40), PixelRect(0, 0, 30, 100), PixelRect(10, 40, 40, 140)),
            listOf(11, true, "11", FormFieldEntry("11", true)),
            listOf(12, AddressElement(listOf("line", "city")), false, listOf("line")),
            listOf(13, s, 13, Unit),
            listOf(14, s, 14, Unit),
            listOf(15, s, 15, Unit),
            listOf(16, s, 16, Unit),
            listOf(17, true, 3, FormFieldEntry("3", true)),
            listOf(18, false, "18", FormFieldEntry("18", false)),
            listOf(19, "(555) 01", PhoneNumberFormatter("+1"), "+155501"),
            listOf(20, "20", true, FormFieldEntry("20", true)),
            listOf(21, false, bad, "bad"),
            listOf(22, true, "22", FormFieldEntry("22", true)),
            listOf(23, s, 23, Unit),
            listOf(-1, PixelSize(10, 20), PixelSize(15, 5), PixelSize(5, -15)),
        )
        // Destructuring gives Any? values, so l is cast back to Int.
        for ((l, a, b, want) in rows) assertEquals("l=$l", want, call(l as Int, a, b))
        val names = listOf("CheckboxFieldUI.h", "OTPElementUI.b", "OTPElementUI.a", "TextFieldUI.a", "StripeBottomSheetLayout.a")
        // Routes 13 to 16 and 23 each record one name with the number passed as b, in call order.
        assertEquals(names.zip(listOf(13, 14, 15, 16, 23)), s.emitted)
    }

    @Test
    fun job24SavesEveryRegistryPut() {
        val h = StateHolder()
        // Twenty registries, each providing its index under "v".
        for (i in 0 until 20) h.registries["k$i"] = StateRegistry().apply { providers["v"] = { i } }
        // Route 24 returns the holder's own savedStates map, not a new one, after putting every
        // registry's save into it.
        assertSame(h.savedStates, call(24, SaveScope(), h))
        assertEquals((0 until 20).associate { "k$it" to mapOf("v" to listOf(it)) }, h.savedStates)
    }

    @Test
    fun job24RemovesEmptySavesAndGivesNullWhenNothingIsSaved() {
        val h = StateHolder()
        h.savedStates["gone"] = mapOf("v" to listOf(1))
        h.savedStates["kept"] = mapOf("v" to listOf(2))
        // "gone" has a registry that saves nothing, so its earlier entry is removed; "kept" has no
        // registry and stays as it was.
        h.registries["gone"] = StateRegistry()
        assertEquals(mapOf("kept" to mapOf("v" to listOf(2))), call(24, SaveScope(), h))
        // With nothing saved, the route returns null rather than an empty map.
        assertNull(call(24, SaveScope(), StateHolder()))
    }

    @Test
    fun job25PassesBThrough() {
        val x = Any()
        assertSame(x, call(25, SaveScope(), x))
    }

    @Test
    fun job26JoinsContextNames() {
        // From an empty string the result is just the element's name; otherwise names are joined
        // with ", ".
        assertEquals("A", call(26, "", Named(First, "A")))
        assertEquals("A, B", call(26, "A", Named(Second, "B")))
    }

    @Test
    fun job27ReplacesSameKeyAndKeepsInterceptorOutermost() {
        val a = Named(First, "A")
        val a2 = Named(First, "A2")
        val b = Named(Second, "B")
        val i = Interceptor()
        // Adding to an empty context gives the element itself.
        assertSame(a, call(27, EmptyCoroutineContext, a))
        // a2 shares a's key, so it takes a's place and b stays.
        assertEquals(CombinedContext(a2, b), call(27, CombinedContext(a, b), a2))
        // The interceptor stays first whether it is the whole context or already part of one; new
        // elements go inside it.
        assertEquals(CombinedContext(i, b), call(27, i, b))
        assertEquals(CombinedContext(i, CombinedContext(b, a)), call(27, CombinedContext(i, a), b))
    }

    @Test
    fun job28SavesTheControllerState() {
        val c = HostNavigationController()
        val nav = Bundle().apply { putInt("n", 1) }
        // One navigator saves a bundle and one saves nothing, so only "shown" should appear among
        // the saved names.
        c.core.navigatorProvider.navigators["shown"] = DestinationNavigator { nav }
        c.core.navigatorProvider.navigators["none"] = DestinationNavigator { null }
        val entry = BackStackEntry(Destination(7), "e1", EntryState(null))
        entry.state.savedStateController.providers["p"] = { Bundle().apply { putInt("p", 2) } }
        c.core.backQueue.add(entry)
        // A null back-stack id is saved as an empty string, keeping the id list aligned with the
        // destination ids.
        c.core.backStackMap[7] = "s"
        c.core.backStackMap[8] = null
        val args = Bundle().apply { putString("a", "b") }
        // Saved back-stack states are listed under backStackStates and stored under that key plus
        // ":" and their id.
        c.core.backStackStates["s"] = ArrayDeque(listOf(SavedEntryState(EntryRecord("e0", 5, args, Bundle()))))
        c.deepLinkHandled = true
        val st = call(28, SaveScope(), c) as Bundle
        val p = "android-support-nav:controller:"
        val navs = st.getBundle(p + "navigatorState")!!
        assertEquals(listOf("shown"), navs.getStringArrayList(p + "navigatorState:names"))
        assertEquals(1, navs.getBundle("shown")!!.getInt("n"))
        val e = st.getParcelableArrayList<Bundle>(p + "backStack")!!.single()
        assertEquals("e1", e.getString("nav-entry-state:id"))
        assertEquals(7, e.getInt("nav-entry-state:destination-id"))
        // This entry's arguments come out as an empty bundle.
        assertEquals(0, e.getBundle("nav-entry-state:args")!!.size())
        assertEquals(2, e.getBundle("nav-entry-state:saved-state")!!.getBundle("p")!!.getInt("p"))
        assertEquals(listOf(7, 8), st.getIntArray(p + "backStackDestIds")!!.toList())
        assertEquals(listOf("s", ""), st.getStringArrayList(p + "backStackIds"))
        assertEquals(listOf("s"), st.getStringArrayList(p + "backStackStates"))
        val s = st.getParcelableArrayList<Bundle>(p + "backStackStates:s")!!.single()
        assertEquals("e0", s.getString("nav-entry-state:id"))
        assertEquals(5, s.getInt("nav-entry-state:destination-id"))
        assertEquals("b", s.getBundle("nav-entry-state:args")!!.getString("a"))
        assertEquals(true, st.getBoolean(p + "deepLinkHandled"))
    }

    @Test
    fun job28GivesNullWithNothingAndNoFlagWhenFalse() {
        val c = HostNavigationController()
        // A fresh controller has nothing to save and yields null.
        assertNull(call(28, SaveScope(), c))
        c.core.backStackMap[3] = "x"
        // Any back-stack map entry produces a Bundle, but deepLinkHandled is written only when
        // true.
        assertFalse((call(28, SaveScope(), c) as Bundle).containsKey("android-support-nav:controller:deepLinkHandled"))
    }
}
