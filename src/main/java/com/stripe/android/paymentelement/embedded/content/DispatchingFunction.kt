/*
 * Packs twenty-nine numbered behaviours and a default into one single-argument function object:
 * invoke switches on fnId, casts the two values captured at construction and the call argument to
 * the types that branch expects, and returns that branch's result. Ids 0 to 21 forward all three
 * values, in order, to a helper function elsewhere. Id 24 resolves a typeface by nearest weight
 * and caches what it loads, 25 updates a typeface result cache, 26 inflates a view binding, and 27
 * and 28 set up and perform navigation. The only state is fnId, p0 and p1, fixed at construction;
 * values of the wrong type fail at the first cast that doesn't fit.
 */
package com.stripe.android.paymentelement.embedded.content

import G.L0_2
import K7.a_2
import O0.D_2
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.J_2
import androidx.lifecycle.G_2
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
import com.stripe.android.payments.core.injection.NextActionHandlerModule
import com.stripe.android.paymentsheet.FormHelper
import com.stripe.android.paymentsheet.addresselement.InputAddressScreenKt
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel
import com.stripe.android.paymentsheet.databinding.StripeFragmentPrimaryButtonContainerBinding
import com.stripe.android.paymentsheet.forms.FormFieldValues
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingScreenKt
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingViewModel
import com.stripe.android.paymentsheet.paymentdatacollection.polling.QrCodeWebViewKt
import com.stripe.android.paymentsheet.ui.AddPaymentMethodInteractor
import com.stripe.android.paymentsheet.ui.AddPaymentMethodKt
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.ui.core.cardscan.CardScanGoogleLauncher
import com.stripe.android.ui.core.cardscan.CardScanStripeLauncher
import com.stripe.android.ui.core.elements.SaveForFutureUseController
import com.stripe.android.ui.core.elements.SaveForFutureUseElementUIKt
import com.stripe.android.ui.core.elements.SetAsDefaultPaymentMethodController
import com.stripe.android.ui.core.elements.SetAsDefaultPaymentMethodElementUIKt
import com.stripe.android.uicore.elements.DropdownFieldUIKt
import com.stripe.android.uicore.elements.PhoneNumberController
import com.stripe.android.uicore.elements.PhoneNumberElementUIKt
import com.stripe.android.uicore.elements.SameAsShippingController
import com.stripe.android.uicore.elements.SameAsShippingElementUIKt
import com.stripe.android.uicore.elements.TextFieldController
import com.stripe.android.uicore.elements.TextFieldUIKt
import com.stripe.android.uicore.navigation.KeyboardControllerKt
import com.stripe.android.view.AuthActivityStarterHost
import com.stripe.android.view.CountryTextInputLayout
import com.stripe.hcaptcha.HCaptcha
import com.stripe.hcaptcha.config.HCaptchaConfig
import f.e_2
import f.i_2
import f1.B_2
import f1.F_2
import f1.H_2
import f1.g_2
import f1.k_2
import f1.m
import f1.n
import f1.x_2
import java.util.NoSuchElementException
import kotlin.jvm.internal.u_2
import kotlin.jvm.internal.w_2
import kotlin.jvm.internal.y_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import u2.S_2
import u2.V_2
import u2.j_2
import u2.o_2
import v0.E_2

/**
 * One function object whose behaviour is chosen by [fnId]; [p0] and [p1] are the captured values.
 */
class DispatchingFunction(
    @JvmField val fnId: Int,
    receiver: Any?,
    extra: Any?,
) : (Any?) -> Any? {
    /**
     * First captured value, handed to every branch; its runtime type must match what the branch
     * for fnId casts it to, and it may be null only where that cast is nullable, as in branch 26.
     */
    @JvmField
    val p0: Any? = receiver

    /**
     * Second captured value; branches 22, 23 and the default use it only with p0 and ignore the
     * call argument, and branches 9 and 10 expect a one-argument function here.
     */
    @JvmField
    val p1: Any? = extra

    /**
     * The argument is named p2 so every branch reads as a call on p0, p1, p2; the result is
     * whatever the chosen branch yields, which is Unit for ids 25 and 27 and may be null for id
     * 28.
     */
    override fun invoke(p2: Any?): Any? {
        // Ids 0 to 28 each have a branch; any other value, negatives included, reaches the final
        // else.
        return when (fnId) {
            // Like every branch up to 21, this passes the receiver, the extra value and the
            // argument to the helper in that order, so constructing with the two values swapped
            // fails at a cast rather than reordering the call.
            0 -> DefaultEmbeddedContentHelper.j(p0 as DefaultEmbeddedContentHelper, p1 as FormHelper, p2 as String)
            1 -> CollectBankAccountViewModel.b(
                p0 as CollectBankAccountViewModel,
                p1 as FinancialConnectionsSheetInstantDebitsResult.Completed,
                p2 as StripeIntent
            )

            // The call argument is the ChallengeResult; the activity and the C6.j_2 value come
            // from the captured pair.
            2 -> Stripe3ds2TransactionActivity.p(p0 as Stripe3ds2TransactionActivity, p1 as C6.j_2, p2 as ChallengeResult)
            3 -> NextActionHandlerModule.Companion.b(p0 as a_2, p1 as DefaultReturnUrl, p2 as AuthActivityStarterHost)
            // The Boolean cast unboxes the argument, so a null argument throws instead of reaching
            // the helper; branches 11, 12 and 16 have the same shape.
            4 -> InputAddressScreenKt.a(
                p0 as InputAddressViewModel, p1 as e1_2, p2 as Boolean
            )

            // The argument is cast to I_2, the same argument type branch 18 uses, while both
            // captured values belong to the polling screen.
            5 -> PollingScreenKt.g(
                p0 as PollingViewModel, p1 as G_2, p2 as I_2
            )

            6 -> QrCodeWebViewKt.e(
                p0 as y_2,
                p1 as e1_2,
                p2 as StripePaymentAuthWebViewActivityBinding
            )

            // The argument is the FormFieldValues being passed on; the interactor and the e1_2
            // value are captured.
            7 -> AddPaymentMethodKt.e(
                p0 as AddPaymentMethodInteractor, p1 as e1_2, p2 as FormFieldValues
            )

            8 -> PaymentSheetScreenKt.e(
                p0 as a0_2,
                p1 as e1_2,
                p2 as StripeFragmentPrimaryButtonContainerBinding
            )

            // Casting p1 to a one-argument function checks at runtime only that it is a Function1,
            // because Kotlin erases its parameter types; a wrong parameter type surfaces only when
            // the helper calls it.
            9 -> CardScanGoogleLauncher.Companion.a(p0 as CardScanGoogleLauncher, p1 as (Any?) -> Any?, p2 as i.a_2)
            // Same callback check as branch 9, but the argument may be any Pair, whose element
            // types the cast does not check.
            10 -> CardScanStripeLauncher.Companion.a(p0 as CardScanStripeLauncher, p1 as (Any?) -> Any?, p2 as Pair<*, *>)
            11 -> SaveForFutureUseElementUIKt.b(
                p0 as SaveForFutureUseController, p1 as e1_2, p2 as Boolean
            )

            12 -> SetAsDefaultPaymentMethodElementUIKt.b(
                p0 as SetAsDefaultPaymentMethodController, p1 as e1_2, p2 as Boolean
            )

            13 -> DropdownFieldUIKt.p(
                p0 as u_2, p1 as w_2, p2 as D_2
            )

            // A CoroutineScope is the captured receiver here, with a K.a_2 value; the argument
            // type E_2 recurs in branches 15 and 17.
            14 -> PhoneNumberElementUIKt.c(
                p0 as CoroutineScope, p1 as K.a_2, p2 as E_2
            )

            15 -> PhoneNumberElementUIKt.g(
                p0 as PhoneNumberController, p1 as a0_2, p2 as E_2
            )

            16 -> SameAsShippingElementUIKt.a(
                p0 as SameAsShippingController, p1 as e1_2, p2 as Boolean
            )

            17 -> TextFieldUIKt.d(
                p0 as a0_2, p1 as TextFieldController, p2 as E_2
            )

            18 -> KeyboardControllerKt.a(
                p0 as View, p1 as a0_2, p2 as I_2
            )

            // The Context comes first here, unlike branch 20, where the layout itself is p0 and
            // the argument is a Country.
            19 -> CountryTextInputLayout.v(
                p0 as Context, p1 as CountryTextInputLayout, p2 as ViewGroup
            )

            20 -> CountryTextInputLayout.w(
                p0 as CountryTextInputLayout, p1 as String, p2 as Country
            )

            // The HCaptcha instance and its config are captured; the String argument goes through
            // as the third value.
            21 -> HCaptcha.d(
                p0 as HCaptcha, p1 as HCaptchaConfig, p2 as String
            )

            // Branch 22 ignores the call argument: it calls a on the captured launcher with the
            // captured input first, so that call has finished before the L0_2 value built from the
            // same pair is returned.
            22 -> {
                val launcher = p0 as g.b_2
                val input = p1 as e_2
                launcher.a(input)
                L0_2(6, launcher, input)
            }

            // Same sequence as branch 22, with an i_2 input and 7 instead of 6 as the first L0_2
            // argument.
            23 -> {
                val launcher = p0 as g.b_2
                val input = p1 as i_2
                launcher.a(input)
                L0_2(7, launcher, input)
            }

            24 -> {
                // Resolves a typeface: font-list families through the async cache, others through the platform
                val resolver = p0 as k_2
                val request = p1 as f1.E_2
                val onAsyncCompletion = p2 as (Any?) -> Any?
                val fontListAdapter = resolver.d
                // d supplies the cache and the launch scope used below, a has d called on the
                // chosen font, and f is invoked with the request whenever no typeface comes from
                // loading.
                val platformLoader = resolver.a
                val createDefault = resolver.f
                val family = request.a
                // Stays null when the family is not an m, which sends resolution to the platform
                // path after this block; an m family always ends with a non-null result.
                var result: Any?
                if (family !is m) {
                    result = null
                } else {
                    // Starts as the family's full list and may be narrowed below; from here on
                    // only the weight objects of its B_2 entries are compared.
                    var fonts: List<*> = family.n
                    val weight = request.b
                    val style = request.c
                    // Fonts matching both the requested weight and style
                    var matching = ArrayList<Any?>(fonts.size)
                    // Exact pass: keeps each font whose weight equals the requested one, provided
                    // the requested style is 0.
                    for (index in 0 until fonts.size) {
                        val font = fonts[index]
                        if ((font as B_2).b == weight && style == 0) {
                            matching.add(font)
                        }
                    }
                    // The nearest-weight search runs only when the exact pass found nothing;
                    // otherwise all exact matches are kept and the first is loaded.
                    if (matching.isEmpty()) {
                        // With a requested style of 0 every font is copied here; any other style
                        // leaves this list empty.
                        val styleMatches = ArrayList<Any?>(fonts.size)
                        for (index in 0 until fonts.size) {
                            val font = fonts[index]
                            if (style == 0) {
                                styleMatches.add(font)
                            }
                        }
                        // Narrowing only on a non-empty list keeps the weight search from running
                        // over nothing when this filter dropped every font.
                        if (!styleMatches.isEmpty()) {
                            fonts = styleMatches
                        }
                        // A negative comparison with f1.u_2.m selects the lighter-first search
                        // below.
                        val belowNormal = weight.a(f1.u_2.m)
                        val targetWeight = weight.l
                        if (belowNormal < 0) {
                            // Lighter than normal: closest lighter weight first, else closest heavier
                            var below: f1.u_2? = null
                            var above: f1.u_2? = null
                            // Tracks the heaviest candidate lighter than the target and the
                            // lightest one heavier; an exact weight sets both and stops. For a
                            // target of 300 with fonts at 100, 500 and 600, below ends at 100 and
                            // above at 500.
                            for (index in 0 until fonts.size) {
                                val candidate = (fonts[index] as B_2).b
                                val candidateWeight = candidate.l
                                if (candidateWeight.compareTo(targetWeight) < 0) {
                                    if (below == null || candidateWeight.compareTo(below.l) > 0) {
                                        below = candidate
                                    }
                                } else {
                                    if (candidateWeight.compareTo(targetWeight) <= 0) {
                                        below = candidate
                                        above = below
                                        break
                                    }
                                    if (above == null || candidateWeight.compareTo(above.l) < 0) {
                                        above = candidate
                                    }
                                }
                            }
                            // The heavier neighbour is used only when no lighter one exists, so
                            // fonts at 500 and 600 alone give 500; an empty list leaves both null
                            // and matching empty.
                            if (below == null) {
                                below = above
                            }
                            // Every font with the chosen weight is collected, since several
                            // entries can share one weight; only the first is loaded later.
                            matching = ArrayList(fonts.size)
                            for (index in 0 until fonts.size) {
                                val font = fonts[index]
                                if ((font as B_2).b == below) {
                                    matching.add(font)
                                }
                            }
                        } else {
                            val mediumWeight = f1.u_2.n
                            // A positive comparison with f1.u_2.n selects the heavier-first
                            // search; anything else falls to the bounded search.
                            if (weight.a(mediumWeight) > 0) {
                                // Heavier than medium: closest heavier weight first, else closest lighter
                                var below: f1.u_2? = null
                                var above: f1.u_2? = null
                                for (index in 0 until fonts.size) {
                                    val candidate = (fonts[index] as B_2).b
                                    val candidateWeight = candidate.l
                                    if (candidateWeight.compareTo(targetWeight) < 0) {
                                        if (below == null || candidateWeight.compareTo(below.l) > 0) {
                                            below = candidate
                                        }
                                    } else {
                                        if (candidateWeight.compareTo(targetWeight) <= 0) {
                                            below = candidate
                                            above = below
                                            break
                                        }
                                        if (above == null || candidateWeight.compareTo(above.l) < 0) {
                                            above = candidate
                                        }
                                    }
                                }
                                // The heavier neighbour wins whenever one exists: for a target of
                                // 800 with fonts at 400, 700 and 900 the choice is 900, and with
                                // only 400 and 700 it is 700.
                                if (above != null) {
                                    below = above
                                }
                                matching = ArrayList(fonts.size)
                                for (index in 0 until fonts.size) {
                                    val font = fonts[index]
                                    if ((font as B_2).b == below) {
                                        matching.add(font)
                                    }
                                }
                            } else {
                                // Between normal and medium: look up to medium first, then above it
                                var below: f1.u_2? = null
                                var above: f1.u_2? = null
                                for (index in 0 until fonts.size) {
                                    val candidate = (fonts[index] as B_2).b
                                    // Only candidates no heavier than f1.u_2.n count in this pass;
                                    // supposing that bound were 500 and the target 450, fonts at
                                    // 300, 500 and 700 give below 300 and above 500.
                                    if (candidate.l.compareTo(mediumWeight.l) <= 0) {
                                        val candidateWeight = candidate.l
                                        if (candidateWeight.compareTo(targetWeight) < 0) {
                                            if (below == null || candidateWeight.compareTo(below.l) > 0) {
                                                below = candidate
                                            }
                                        } else {
                                            if (candidateWeight.compareTo(targetWeight) <= 0) {
                                                below = candidate
                                                above = below
                                                break
                                            }
                                            if (above == null || candidateWeight.compareTo(above.l) < 0) {
                                                above = candidate
                                            }
                                        }
                                    }
                                }
                                // The upper neighbour is preferred again, so that example picks
                                // 500; below is kept only when nothing within the bound lies above
                                // the target.
                                if (above != null) {
                                    below = above
                                }
                                matching = ArrayList(fonts.size)
                                for (index in 0 until fonts.size) {
                                    val font = fonts[index]
                                    if ((font as B_2).b == below) {
                                        matching.add(font)
                                    }
                                }
                                // Runs only when no font weighs at most the bound, so every
                                // candidate lies at or above it; the same scan and heavier
                                // preference repeat with that value as a lower bound.
                                if (matching.isEmpty()) {
                                    val lowerBound = f1.u_2.n
                                    var closestBelow: f1.u_2? = null
                                    var closestAbove: f1.u_2? = null
                                    for (index in 0 until fonts.size) {
                                        val candidate = (fonts[index] as B_2).b
                                        if (candidate.l.compareTo(lowerBound.l) >= 0) {
                                            val candidateWeight = candidate.l
                                            if (candidateWeight.compareTo(targetWeight) < 0) {
                                                if (closestBelow == null || candidateWeight.compareTo(closestBelow.l) > 0) {
                                                    closestBelow = candidate
                                                }
                                            } else {
                                                if (candidateWeight.compareTo(targetWeight) <= 0) {
                                                    closestBelow = candidate
                                                    closestAbove = closestBelow
                                                    break
                                                }
                                                if (closestAbove == null || candidateWeight.compareTo(closestAbove.l) < 0) {
                                                    closestAbove = candidate
                                                }
                                            }
                                        }
                                    }
                                    if (closestAbove != null) {
                                        closestBelow = closestAbove
                                    }
                                    matching = ArrayList(fonts.size)
                                    for (index in 0 until fonts.size) {
                                        val font = fonts[index]
                                        if ((font as B_2).b == closestBelow) {
                                            matching.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    val cache = fontListAdapter.a
                    val loaded: Pair<Any?, Any?>
                    // Only the first matching font is loaded; the rest just show that a match
                    // exists.
                    if (matching.size > 0) {
                        val font = matching[0] as B_2
                        // Both stores are read under the one lock o, m before n_2, with a key
                        // built from the font; a hit in either ends the lookup.
                        val cachedResult = synchronized(cache.o) {
                            val key = f1.e_2(font)
                            var found = cache.m.f(key) as f1.d_2?
                            if (found == null) {
                                found = cache.n_2.g(key) as f1.d_2?
                            }
                            found
                        }
                        // A cached entry can carry a null typeface, which the elvis step below
                        // replaces with the default.
                        val typeface: Any? = if (cachedResult != null) {
                            cachedResult.a
                        } else {
                            // Any Exception from loading is replaced by the default built from the
                            // request, and that default is then cached as the font's typeface.
                            val loadedTypeface: Any? = try {
                                platformLoader.d(font)
                            } catch (e: Exception) {
                                createDefault.invoke(request)
                            }
                            val key = f1.e_2(font)
                            // The lock is held only for the store, not during loading; a null load
                            // is recorded in n_2 and a typeface in m, the order the lookup above
                            // reads them.
                            synchronized(cache.o) {
                                if (loadedTypeface == null) {
                                    cache.n_2.m(key, f1.d_2(null))
                                } else {
                                    cache.m.j(key, f1.d_2(loadedTypeface))
                                }
                            }
                            loadedTypeface
                        }
                        val typefaceOrDefault = typeface ?: createDefault.invoke(request)
                        // The chosen font, request.d and the requested weight and style go with
                        // the typeface to G3.a_2.Q, whose result becomes the immediate value.
                        val synthesized = G3.a_2.Q(request.d, typefaceOrDefault, font, request.b, request.c)
                        loaded = Pair(null, synthesized)
                    } else {
                        // With no matching font nothing is loaded or cached, and the default built
                        // from the request is used directly.
                        val fallback = createDefault.invoke(request)
                        loaded = Pair(null, fallback)
                    }
                    val pendingFonts = loaded.first as List<*>?
                    val immediate = loaded.second
                    // A null first slot means no fonts are pending, so the immediate value is
                    // wrapped at once with true; a list would instead start the loader below.
                    if (pendingFonts == null) {
                        result = f1.G_2(immediate, true)
                    } else {
                        // fontListAdapter.b is the scope the loader is started in, and F_2 wraps that
                        // loader as the result.
                        val asyncLoader = f1.c_2(pendingFonts, immediate, request, cache, onAsyncCompletion, platformLoader)
                        val scope = fontListAdapter.b
                        // launch returns before its block runs, so F_2 is returned while loading
                        // may still be in progress, and onAsyncCompletion travels with the loader.
                        scope.launch(block = n(asyncLoader, null))
                        result = F_2(asyncLoader)
                    }
                }
                // Reached only for families that are not m; each family type handled below yields
                // a result marked with true, or the call fails.
                if (result == null) {
                    val platformResolver = resolver.e.m as f1.A_2
                    val platformFamily = request.a
                    val platformStyle = request.c
                    val platformWeight = request.b
                    // A null family and a g_2 family resolve from weight and style alone, a w_2
                    // family is passed along with them, and an x_2 family supplies its value
                    // straight from its n field.
                    val platformResult: f1.G_2? = if (platformFamily == null || platformFamily is g_2) {
                        f1.G_2(platformResolver.m(platformWeight, platformStyle), true)
                    } else if (platformFamily is f1.w_2) {
                        f1.G_2(platformResolver.b(platformFamily, platformWeight, platformStyle), true)
                    } else if (platformFamily is x_2) {
                        f1.G_2(platformFamily.n.m_2, true)
                    } else {
                        null
                    }
                    if (platformResult == null) {
                        // Any other family type ends here, so callers get an exception rather than
                        // a null result.
                        throw IllegalStateException("Could not load font")
                    }
                    result = platformResult
                }
                result
            }

            25 -> {
                // Keeps only settled typeface results in the cache
                val typefaceCache = p0 as com.dexterous.flutterlocalnotifications.a_2
                val request = p1 as f1.E_2
                val typefaceResult = p2 as H_2
                // The result's a() chooses the call: true passes the request and result to j on n,
                // false passes only the request to k, both while m is locked.
                synchronized(typefaceCache.m as g4.a_2) {
                    if (typefaceResult.a()) {
                        (typefaceCache.n as m0_2).j(request, typefaceResult)
                    } else {
                        (typefaceCache.n as m0_2).k(request)
                    }
                }
                // Branch 25 returns Unit.
                Unit
            }

            26 -> {
                val fragment = p0 as J_2?
                val inflate = p1 as (Any?, Any?, Any?) -> Any?
                val context = p2 as Context
                // A null fragment is allowed; the inflater then comes from the context instead.
                val layoutInflater = fragment?.layoutInflater ?: LayoutInflater.from(context)
                // A new FrameLayout built from the same context is the parent argument, with false
                // as the third; the result must be an N2.a_2, whose root is returned.
                val binding = inflate.invoke(layoutInflater, FrameLayout(context), false) as N2.a_2
                val root = binding.root
                // The binding is stored on its root view under a fixed resource id, so code
                // holding only the view can get it back with getTag and that id.
                root.setTag(2131296376, binding)
                root
            }

            27 -> {
                // Pops up to the graph's start destination unless already inside the current parent
                val destination = p0 as u2.y_2
                val controller = (p1 as o_2).b
                val builder = p2 as u2.H_2
                val options = builder.a
                // Both option fields are reset on every call, even when the destination is not a
                // u2.A_2 and nothing else changes.
                options.e = 0
                options.f = 0
                if (destination is u2.A_2) {
                    // Walks the hierarchy that u2.w_2.b gives for the destination; meeting the
                    // parent of the controller's current destination ends the walk with the pop
                    // settings untouched.
                    val hierarchy = u2.w_2.b(destination).iterator()
                    while (true) {
                        if (!hierarchy.hasNext()) {
                            // generateSequence stops at the first null, so a null from
                            // controller.h() gives an empty sequence and the exception below;
                            // otherwise the chain's last element is the pop target.
                            val graphs = generateSequence(controller.h(), com.stripe.android.view.o_2(22)).iterator()
                            if (!graphs.hasNext()) {
                                throw NoSuchElementException("Sequence is empty.")
                            }
                            var last = graphs.next()
                            while (graphs.hasNext()) {
                                last = graphs.next()
                            }
                            // Its id is the pop-up target, and the flags are copied from a new V_2
                            // whose b was set to true.
                            builder.d = (last as u2.y_2).id
                            builder.f = false
                            val popUpTo = V_2()
                            popUpTo.b = true
                            builder.f = popUpTo.a
                            builder.g = popUpTo.b
                            break
                        }
                        val ancestor = hierarchy.next()
                        val current = controller.g()
                        if (ancestor == current?.parent) {
                            break
                        }
                    }
                }
                Unit
            }

            28 -> {
                val navigator = p0 as S_2
                val navOptions = p1 as u2.G_2
                val backStackEntry = p2 as j_2
                val arguments = backStackEntry.s
                val destination: u2.y_2? = backStackEntry.m
                var entry: j_2? = null
                // A null destination skips navigation and yields null, as does a null return from
                // navigate.
                if (destination != null) {
                    val navigated = navigator.navigate(destination, arguments.a(), navOptions, null)
                    if (navigated != null) {
                        // Landing on the same destination reuses the entry passed in; a different
                        // one gets a new entry from the navigator state, with the destination's
                        // default arguments merged into the passed ones.
                        entry = if (navigated == destination) {
                            backStackEntry
                        } else {
                            navigator.state.a(navigated, navigated.addInDefaultArgs(arguments.a()))
                        }
                    }
                }
                entry
            }

            else -> {
                // Default for every unlisted id: like branches 22 and 23 it ignores the call
                // argument, but it only builds an L0_2 from 9 and the captured pair, calling
                // nothing on them first.
                val state = p0 as e1_2
                val item = p1 as w2.i_2
                L0_2(9, state, item)
            }
        }
    }
}
