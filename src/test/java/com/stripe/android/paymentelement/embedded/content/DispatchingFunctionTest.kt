/*
 * Checks DispatchingFunction, which is built from an id and two arguments and runs the job that id
 * selects when invoked with a third. Most ids pass the three arguments to one target each, and the
 * targets used here hand them back so their order can be checked. Ids 22 and 23 launch and wrap,
 * and -1 wraps with 9. Ids 24 to 28 are followed further: font resolution with weight matching and
 * caching, storing resolved results, inflating a tagged view binding, filling navigation options
 * and navigating to an entry.
 */
package com.stripe.android.paymentelement.embedded.content

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.J_2
import androidx.recyclerview.widget.m0_2
import c0.I_2
import c0.a0_2
import c0.e1_2
import com.stripe.android.core.model.Country
import com.stripe.android.databinding.StripePaymentAuthWebViewActivityBinding
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetInstantDebitsResult
import com.stripe.android.model.StripeIntent
import com.stripe.android.payments.DefaultReturnUrl
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountViewModel
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.paymentsheet.FormHelper
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel
import com.stripe.android.paymentsheet.databinding.StripeFragmentPrimaryButtonContainerBinding
import com.stripe.android.paymentsheet.forms.FormFieldValues
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingViewModel
import com.stripe.android.paymentsheet.ui.AddPaymentMethodInteractor
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.ui.core.cardscan.CardScanGoogleLauncher
import com.stripe.android.ui.core.cardscan.CardScanStripeLauncher
import com.stripe.android.ui.core.elements.SaveForFutureUseController
import com.stripe.android.ui.core.elements.SetAsDefaultPaymentMethodController
import com.stripe.android.uicore.elements.PhoneNumberController
import com.stripe.android.uicore.elements.SameAsShippingController
import com.stripe.android.uicore.elements.TextFieldController
import com.stripe.android.view.AuthActivityStarterHost
import com.stripe.android.view.CountryTextInputLayout
import com.stripe.hcaptcha.HCaptcha
import com.stripe.hcaptcha.config.HCaptchaConfig
import f1.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import u2.A_2
import u2.H_2
import u2.NavController
import u2.S_2
import u2.j_2
import u2.y_2

@RunWith(RobolectricTestRunner::class)
class DispatchingFunctionTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Weights whose loader actually ran, in order, so tests can tell a load from a cache hit; each
     * test instance gets a new list.
     */
    private val loads = ArrayList<Int>()

    /**
     * Builds the function with the id and first two arguments, then supplies the third on invoke.
     */
    private fun call(id: Int, p0: Any?, p1: Any?, p2: Any?) = DispatchingFunction(id, p0, p1).invoke(p2)

    /**
     * A font of weight w whose loader records w and returns "w" plus the weight. For weight 0 the
     * loader throws, giving a font that always fails to load.
     */
    private fun font(w: Int) = B_2({ loads.add(w); if (w == 0) error("broken") else "w$w" }, u_2(w))

    /**
     * Each call builds a resolver with its own empty TypefaceCache. The Unconfined dispatcher
     * starts launched work on the calling thread.
     */
    private fun resolver() = k_2(FontLoader(ctx), ListAdapter(TypefaceCache(), CoroutineScope(Dispatchers.Unconfined)))

    /**
     * Sends route 24 a request of family, weight and style with an identity function, and returns
     * the value held in the G_2 result.
     */
    private fun resolve(r: k_2, family: Any?, w: Int, style: Int = 0) =
        (call(24, r, E_2(family, u_2(w), style), { x: Any? -> x }) as G_2).value

    @Test
    fun routesHandOnTheirArgumentsInOrder() {
        val e1 = e1_2()
        val a0 = a0_2()
        val e = v0.E_2()
        val rows = listOf(
            listOf(DefaultEmbeddedContentHelper(), FormHelper(), "card"),
            listOf(CollectBankAccountViewModel(), FinancialConnectionsSheetInstantDebitsResult.Completed(), StripeIntent()),
            listOf(Stripe3ds2TransactionActivity(), C6.j_2(), ChallengeResult()),
            listOf(K7.a_2(), DefaultReturnUrl(), AuthActivityStarterHost()),
            listOf(InputAddressViewModel(), e1, true),
            listOf(PollingViewModel(), androidx.lifecycle.G_2(), I_2()),
            listOf(kotlin.jvm.internal.y_2(), e1, StripePaymentAuthWebViewActivityBinding()),
            listOf(AddPaymentMethodInteractor(), e1, FormFieldValues()),
            listOf(a0, e1, StripeFragmentPrimaryButtonContainerBinding()),
            listOf(CardScanGoogleLauncher(), { x: Any? -> x }, i.a_2()),
            listOf(CardScanStripeLauncher(), { x: Any? -> x }, Pair(1, 2)),
            listOf(SaveForFutureUseController(), e1, false),
            listOf(SetAsDefaultPaymentMethodController(), e1, true),
            listOf(kotlin.jvm.internal.u_2(), kotlin.jvm.internal.w_2(), O0.D_2()),
            listOf(CoroutineScope(Dispatchers.Unconfined), K.a_2(), e),
            listOf(PhoneNumberController(), a0, e),
            listOf(SameAsShippingController(), e1, false),
            listOf(a0, TextFieldController(), e),
            listOf(View(ctx), a0, I_2()),
            listOf(ctx, CountryTextInputLayout(), FrameLayout(ctx)),
            listOf(CountryTextInputLayout(), "US", Country()),
            listOf(HCaptcha(), HCaptchaConfig(), "token"),
        )
        // The id is the row's index, so moving a row changes which route it tests. Every route
        // must give back p0, p1 and p2 in that order.
        rows.forEachIndexed { id, (p0, p1, p2) -> assertEquals("route $id", Triple(p0, p1, p2), call(id, p0, p1, p2)) }
    }

    @Test
    fun launchesThenWrapsLauncherAndInput() {
        val launched = ArrayList<Any?>()
        val launcher = g.b_2 { launched.add(it) }
        val pick = f.e_2()
        val send = f.i_2()
        // Routes 22 and 23 pass the second argument to the launcher and return a G.L0_2 of 6 or 7,
        // the launcher and that argument; the third argument is null here.
        val six = call(22, launcher, pick, null) as G.L0_2
        val seven = call(23, launcher, send, null) as G.L0_2
        // Both inputs reach the launcher, in call order.
        assertEquals(listOf(pick, send), launched)
        assertEquals(listOf(6, launcher, pick, 7, launcher, send), listOf(six.a, six.b, six.c, seven.a, seven.b, seven.c))
    }

    @Test
    fun otherIdsWrapStateAndItem() {
        val state = e1_2()
        val item = w2.i_2()
        // An id with no route, here -1, gives a G.L0_2 tagged 9 around the two constructor
        // arguments.
        val r = call(-1, state, item, null) as G.L0_2
        assertEquals(listOf(9, state, item), listOf(r.a, r.b, r.c))
    }

    @Test
    fun fontListPicksClosestWeight() {
        // fonts, target, picked: exact, lighter, heavier, between normal and medium, above medium only
        val rows = listOf(
            Triple(listOf(300, 400, 500), 400, 400),
            Triple(listOf(100, 200, 500), 300, 200),
            Triple(listOf(500, 900), 800, 900),
            Triple(listOf(300, 500, 600), 450, 500),
            Triple(listOf(600, 800), 450, 600),
        )
        // Each row gets a fresh resolver, so no cached result carries over. For example, target
        // 300 with weights 100, 200 and 500 picks 200, the nearest lighter; target 800 with 500
        // and 900 picks the heavier 900.
        for ((weights, target, picked) in rows) {
            assertEquals("$weights@$target", "w$picked", resolve(resolver(), m(weights.map(::font)), target))
        }
    }

    @Test
    fun loadedFontIsCachedAndFailedLoadCachesDefault() {
        val r = resolver()
        val fonts = m(listOf(font(400)))
        // Two resolves of the same list give the same result, while loads shows weight 400 loaded
        // only once.
        assertEquals(listOf("w400", "w400"), List(2) { resolve(r, fonts, 400) })
        val broken = m(listOf(font(0)))
        // The weight-0 loader throws, yet resolving still returns a Typeface rather than failing.
        val first = resolve(r, broken, 0)
        assertTrue(first is Typeface)
        // The fallback is cached: the second resolve gives the same instance, and loads gains no
        // second 0.
        assertSame(first, resolve(r, broken, 0))
        assertEquals(listOf(400, 0), loads)
    }

    @Test
    fun platformFamilies() {
        val r = resolver()
        val held = Typeface.create("serif", Typeface.BOLD)
        // A family wrapping a Typeface hands that exact instance back.
        assertSame(held, resolve(r, x_2(AndroidTypeface(held)), 400))
        // A named family at weight 700 comes back bold, and g_2 with style 1 comes back italic.
        assertEquals(Typeface.BOLD, (resolve(r, w_2("serif"), 700) as Typeface).style)
        assertEquals(Typeface.ITALIC, (resolve(r, g_2, 400, 1) as Typeface).style)
        // A plain String family fails with "Could not load font".
        val e = assertThrows(IllegalStateException::class.java) { resolve(r, "Roboto", 400) }
        assertEquals("Could not load font", e.message)
    }

    @Test
    fun typefaceCacheKeepsOnlySettledResults() {
        val map = m0_2()
        // The cache writes into map, so the test can inspect what route 25 stored.
        val cache = com.dexterous.flutterlocalnotifications.a_2(g4.a_2(), map)
        val request = E_2(g_2, u_2(400))
        val settled = G_2("tf", true)
        // Route 25 returns Unit and stores a result whose flag is true under its request.
        assertSame(Unit, call(25, cache, request, settled))
        assertSame(settled, map[request])
        // A later result with the flag false for the same request removes the stored entry.
        call(25, cache, request, G_2("tf", false))
        assertFalse(map.containsKey(request))
    }

    @Test
    fun bindingIsTaggedOnItsRoot() {
        val used = ArrayList<Any?>()
        // Records the inflater it got and returns a binding rooted at a new FrameLayout.
        val inflate = { inflater: Any?, _: Any?, _: Any? -> used.add(inflater); N2.a_2(FrameLayout(ctx)) }
        val own = LayoutInflater.from(ctx).cloneInContext(ctx)
        // With J_2 holding its own inflater, route 26 inflates with that one and returns the
        // binding's root view.
        val root = call(26, J_2(own), inflate, ctx) as View
        // The binding is stored on its root under this tag id, so it can be found from the view
        // alone.
        val binding = root.getTag(app.ui.R.id.androidx_fragment_manager_view_tree_owner) as binding.ViewBinding
        assertSame(root, binding.root)
        // With null in place of J_2, the route uses LayoutInflater.from(ctx), the second entry
        // checked below.
        call(26, null, inflate, ctx)
        assertEquals(listOf(own, LayoutInflater.from(ctx)), used)
    }

    @Test
    fun navOptionsPopUpToStartUnlessInside() {
        val graph = A_2(1, 2)
        val start = y_2(2)
        val inner = A_2(3, 4)
        graph.add(start)
        graph.add(inner)
        val controller = NavController(graph)
        val options = H_2()
        // With an empty back queue, route 27 fills the options and returns Unit. The fields read
        // 0, 0, 2, false and true.
        assertSame(Unit, call(27, inner, u2.o_2(controller), options))
        assertEquals(listOf(0, 0, 2, false, true), listOf(options.a.e, options.a.f, options.d, options.f, options.g))
        // Once the start destination is on the back queue, the same call leaves d at -1 and g
        // false instead.
        controller.backQueue.add(j_2(start, null))
        val inside = H_2()
        call(27, inner, u2.o_2(controller), inside)
        assertEquals(listOf(0, 0, -1, false), listOf(inside.a.e, inside.a.f, inside.d, inside.g))
    }

    @Test
    fun navigateGivesEntryForWhereNavigatorWent() {
        val dest = y_2(5)
        // The other destination carries a default argument k, which should merge with the entry's
        // own arguments.
        val other = y_2(6).apply { defaults.putString("k", "default") }
        val entry = j_2(dest, Bundle().apply { putString("a", "1") })
        fun to(target: y_2?) = object : S_2() {
            override fun navigate(destination: y_2, args: Bundle?, navOptions: u2.G_2?, extras: Any?) = target
        }
        // The base S_2 navigator leads to the entry itself, checked by identity.
        assertSame(entry, call(28, S_2(), u2.G_2(), entry))
        // When the navigator reports another destination, a new entry is made for it. Its
        // arguments are that destination's defaults plus the old entry's.
        val moved = call(28, to(other), u2.G_2(), entry) as j_2
        val args = moved.s.a()!!
        assertSame(other, moved.m)
        assertEquals(listOf("default", "1"), listOf(args.getString("k"), args.getString("a")))
        // A navigator reporting null gives null.
        assertNull(call(28, to(null), u2.G_2(), entry))
    }
}
