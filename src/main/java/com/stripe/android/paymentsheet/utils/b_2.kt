/*
 * Dispatches a two-argument function call to one of thirty branches, chosen by the integer l fixed
 * when the object is built. Most branches cast both arguments and forward them to a static helper
 * on a controller, composable or view-model class, sometimes in swapped order. Five branches run
 * inline: one saves a map of state registries into a holder, one passes a value through, two act
 * as fold steps over coroutine context elements, and one writes a navigation controller's state
 * into a Bundle. Calls keep no state of their own; only the objects passed in are read or changed.
 */
package com.stripe.android.paymentsheet.utils

import android.os.Bundle
import com.stripe.android.link.utils.AnimationsKt
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.ui.core.elements.`CardBillingAddressElement$cardBillingAddressElementSectionErrorController$1`
import com.stripe.android.ui.core.elements.CvcController
import com.stripe.android.ui.core.elements.DefaultCardNumberController
import com.stripe.android.ui.core.elements.SaveForFutureUseController
import com.stripe.android.ui.core.elements.SetAsDefaultPaymentMethodController
import com.stripe.android.ui.core.elements.menu.DropdownMenuPositionProvider
import com.stripe.android.uicore.elements.AddressElement
import com.stripe.android.uicore.elements.AddressTextFieldController
import com.stripe.android.uicore.elements.AutocompleteAddressController
import com.stripe.android.uicore.elements.CheckboxFieldUIKt
import com.stripe.android.uicore.elements.`ComposableSingletons$OTPElementUIKt`
import com.stripe.android.uicore.elements.`ComposableSingletons$TextFieldUIKt`
import com.stripe.android.uicore.elements.DropdownFieldController
import com.stripe.android.uicore.elements.PhoneNumberController
import com.stripe.android.uicore.elements.PhoneNumberFormatter
import com.stripe.android.uicore.elements.SimpleTextFieldController
import com.stripe.android.uicore.elements.TextFieldState
import com.stripe.android.uicore.elements.bottomsheet.`ComposableSingletons$StripeBottomSheetLayoutKt`
import context.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import navigation.HostNavigationController
import navigation.NavigationController
import runtime.ComposeScope
import saveable.SaveScope
import saveable.StateHolder
import saveable.StateRegistry
import unit.PixelRect
import unit.PixelSize

/**
 * Each instance is bound to one case by l at construction, so this one class can stand in for any
 * of the two-argument lambdas listed in invoke; l is a val and does not change afterwards.
 */
class b_2(
    @JvmField val l: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Arguments arrive as Any? and each case casts them with as, so a value of the wrong type
     * makes that case throw ClassCastException instead of returning.
     */
    override fun invoke(
        a: Any?,
        b: Any?,
    ): Any? {
        // Cases 0 to 23 forward to a helper and cases 24 to 28 run inline; every other value of l,
        // negative values included, falls to the else branch.
        when (l) {
            0 -> return TestMetadataKt.a(a as String, b as String)
            1 -> return BaseSheetViewModel.d(a as Boolean, b as Boolean)
            2 -> return `CardBillingAddressElement$cardBillingAddressElementSectionErrorController$1`.b(a as List<Nothing>, b as Set<Nothing>)
            3 -> return CvcController.j(a as Boolean, b as TextFieldState)
            // Here b is passed first and a second, the reverse of invoke's order; cases 7, 8, 9,
            // 11, 18 and 22 swap the same way, so the helper receives the String before the
            // Boolean.
            4 -> return CvcController.d(b as String, a as Boolean)
            5 -> return DefaultCardNumberController.a(a as List<Nothing>, b as CardBrand)
            6 -> return DefaultCardNumberController.e(a as Boolean, b as TextFieldState)
            7 -> return DefaultCardNumberController.h(b as String, a as Boolean)
            8 -> return SaveForFutureUseController.b(b as String, a as Boolean)
            9 -> return SetAsDefaultPaymentMethodController.b(b as String, a as Boolean)
            10 -> return DropdownMenuPositionProvider.a(a as PixelRect, b as PixelRect)
            11 -> return AddressTextFieldController.b(b as String, a as Boolean)
            12 -> return AutocompleteAddressController.e(a as AddressElement, b as Boolean)
            13 -> return CheckboxFieldUIKt.h(a as ComposeScope, b as Int)
            14 -> return `ComposableSingletons$OTPElementUIKt`.b(a as ComposeScope, b as Int)
            15 -> return `ComposableSingletons$OTPElementUIKt`.a(a as ComposeScope, b as Int)
            16 -> return `ComposableSingletons$TextFieldUIKt`.a(a as ComposeScope, b as Int)
            17 -> return DropdownFieldController.f(a as Boolean, b as Int)
            18 -> return DropdownFieldController.b(b as String, a as Boolean)
            19 -> return PhoneNumberController.b(a as String, b as PhoneNumberFormatter)
            20 -> return PhoneNumberController.a(a as String, b as Boolean)
            21 -> return SimpleTextFieldController.g(a as Boolean, b as TextFieldState)
            22 -> return SimpleTextFieldController.e(b as String, a as Boolean)
            23 -> return `ComposableSingletons$StripeBottomSheetLayoutKt`.a(a as ComposeScope, b as Int)
            24 ->
                {
                    // The scope is cast but never read. The holder's savedStates map is changed in
                    // place and is also the returned value.
                    a as SaveScope
                    val holder = b as StateHolder
                    val savedStates = holder.savedStates
                    val registries = holder.registries
                    val keys = registries.keys
                    val values = registries.values
                    val metadata = registries.metadata
                    // Scans the occupied slots of the registry map, eight per metadata word,
                    // and stores each registry's non-empty saved values under its key.
                    val lastIndex = metadata.size - 2
                    // lastIndex, two below the metadata word count, is the last group visited;
                    // with fewer than two words the scan is skipped and only the entries already
                    // in savedStates decide the result.
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            // This test over the whole word lets a group be passed over without
                            // running its per-slot loop; only groups that fail it are walked slot
                            // by slot.
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // For a group before lastIndex the difference is negative, its
                                // inverse is non-negative and the shift gives 0, so slotCount is
                                // 8; at group == lastIndex the inverse of 0 is -1, the shift gives
                                // 1, so slotCount is 7.
                                val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    // The low byte of slots describes the current slot, and a
                                    // value below 128 marks it occupied; the shift at the end of
                                    // each pass brings the next slot's byte down.
                                    if ((slots and 0xffL) < 128L) {
                                        // The index is group times eight plus slot, e.g. group 2,
                                        // slot 3 gives 19, which reads keys and values at the same
                                        // position.
                                        val index = (group shl 3) + slot
                                        val key = keys[index]
                                        val saved = (values[index] as StateRegistry).saveAll()
                                        // A registry with nothing to save has its key removed, so
                                        // an entry from an earlier save does not survive.
                                        if (saved.isEmpty()) {
                                            savedStates.remove(key)
                                        } else {
                                            savedStates.put(key, saved)
                                        }
                                    }
                                    slots = slots shr 8
                                }
                                // A count below 8 marks the last group, so the scan stops here;
                                // otherwise the group check below ends the loop.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                    // An empty map becomes null, so an empty holder yields no saved value.
                    return if (savedStates.isEmpty()) null else savedStates
                }
            25 ->
                {
                    a as SaveScope
                    // The value is returned unchanged; this case only requires a to be a
                    // SaveScope.
                    return b
                }
            26 ->
                {
                    val acc = a as String
                    val element = b as CoroutineContext.Element
                    // As a fold step starting from an empty accumulator, the first element gives
                    // its own text and each later one is appended after ", ", so elements A then B
                    // yield "A, B".
                    return if (acc.length == 0) element.toString() else acc + ", " + element
                }
            27 ->
                {
                    val acc = a as CoroutineContext
                    val element = b as CoroutineContext.Element
                    var result: CoroutineContext = element
                    // Removing any element with the same key first makes the new element replace
                    // it instead of sitting beside it.
                    val removed = acc.minusKey(element.key)
                    // Adds the element while keeping an interceptor, if any, outermost.
                    if (removed !== EmptyCoroutineContext) {
                        val interceptorKey = ContinuationInterceptor.Key
                        val interceptor = removed.get(interceptorKey)
                        // With no interceptor among the rest, the element is joined directly to
                        // what remained.
                        if (interceptor == null) {
                            result = CombinedContext(element, removed)
                        } else {
                            val left = removed.minusKey(interceptorKey)
                            // If the interceptor was all that remained, the result pairs it with
                            // the element alone; otherwise the element is combined with the rest
                            // and the interceptor wraps that pair.
                            if (left === EmptyCoroutineContext) {
                                result = CombinedContext(interceptor, result)
                            } else {
                                result = CombinedContext(interceptor, CombinedContext(element, left))
                            }
                        }
                    }
                    // When removal leaves the empty context, result stays the bare element, e.g.
                    // adding one element to a context that held only an element with the same key.
                    return result
                }
            28 ->
                {
                    a as SaveScope
                    // Fields of core are read up front; each part below is written only when it
                    // has content, and state is created the first time something needs storing.
                    val controller: NavigationController = b as HostNavigationController
                    val core = controller.core
                    val backStackStates = core.backStackStates
                    val backQueue = core.backQueue
                    val backStackMap = core.backStackMap
                    // Saves navigator states, the back stack and saved back stack states into one bundle.
                    val navigatorNames = ArrayList<String>()
                    val navigatorState = Bundle()
                    // The navigator map is copied with toMap before iterating. A navigator whose
                    // onSaveState returns null is left out of both the names list and the bundle.
                    for (entry in core.navigatorProvider.navigators.toMap().entries) {
                        val name = entry.key
                        val savedState = entry.value.onSaveState()
                        if (savedState != null) {
                            navigatorNames.add(name)
                            navigatorState.putBundle(name, savedState)
                        }
                    }
                    var state: Bundle?
                    if (!navigatorNames.isEmpty()) {
                        state = Bundle()
                        // The names list is stored beside the per-navigator bundles so the saved
                        // navigator names can be enumerated from the bundle.
                        navigatorState.putStringArrayList("android-support-nav:controller:navigatorState:names", navigatorNames)
                        state.putBundle("android-support-nav:controller:navigatorState", navigatorState)
                    } else {
                        state = null
                    }
                    // Each back-queue entry becomes a bundle holding its id, destination id,
                    // arguments and saved state, added to the list in queue order.
                    if (!backQueue.isEmpty()) {
                        if (state == null) {
                            state = Bundle()
                        }
                        val backStack = ArrayList<Bundle>()
                        for (entry in backQueue) {
                            val destinationId = entry.destination.id
                            val entryId = entry.id
                            val entryState = entry.state
                            var args = entryState.arguments()
                            val savedState = Bundle()
                            // The entry's saved-state controller writes into a fresh bundle, so
                            // each entry's saved state is kept apart from the others.
                            entryState.savedStateController.saveInto(savedState)
                            val entryBundle = Bundle()
                            entryBundle.putString("nav-entry-state:id", entryId)
                            entryBundle.putInt("nav-entry-state:destination-id", destinationId)
                            // Missing arguments are stored as an empty bundle, so each entry
                            // bundle always carries the args key.
                            if (args == null) {
                                args = Bundle()
                            }
                            entryBundle.putBundle("nav-entry-state:args", args)
                            entryBundle.putBundle("nav-entry-state:saved-state", savedState)
                            backStack.add(entryBundle)
                        }
                        state.putParcelableArrayList("android-support-nav:controller:backStack", backStack)
                    }
                    if (!backStackMap.isEmpty()) {
                        if (state == null) {
                            state = Bundle()
                        }
                        // destinationIds and backStackIds are filled by the same counter in map
                        // order, so position i in one pairs with position i in the other.
                        val destinationIds = IntArray(backStackMap.size)
                        val backStackIds = ArrayList<String>()
                        var index = 0
                        for (entry in backStackMap.entries) {
                            val destinationId = entry.key
                            var backStackId = entry.value
                            destinationIds[index] = destinationId
                            if (backStackId == null) {
                                // A null back-stack id is replaced before adding, so the string
                                // list holds no nulls and keeps the same length as the id array.
                                backStackId = ""
                            }
                            backStackIds.add(backStackId)
                            index++
                        }
                        state.putIntArray("android-support-nav:controller:backStackDestIds", destinationIds)
                        state.putStringArrayList("android-support-nav:controller:backStackIds", backStackIds)
                    }
                    if (!backStackStates.isEmpty()) {
                        if (state == null) {
                            state = Bundle()
                        }
                        val stateIds = ArrayList<String>()
                        // Each saved state id gets its own list, stored under the backStackStates
                        // key plus ":" and the id; the ids list written after the loop names every
                        // such key.
                        for (entry in backStackStates.entries) {
                            val stateId = entry.key
                            val savedEntries = entry.value
                            stateIds.add(stateId)
                            val savedBundles = ArrayList<Bundle>()
                            for (savedEntry in savedEntries) {
                                val record = savedEntry.record
                                val entryBundle = Bundle()
                                entryBundle.putString("nav-entry-state:id", record.entryId)
                                entryBundle.putInt("nav-entry-state:destination-id", record.destinationId)
                                var args = record.args
                                if (args == null) {
                                    args = Bundle()
                                }
                                entryBundle.putBundle("nav-entry-state:args", args)
                                // The record's saved state is stored as it is, without the
                                // empty-bundle default used for args.
                                entryBundle.putBundle("nav-entry-state:saved-state", record.savedState)
                                savedBundles.add(entryBundle)
                            }
                            state.putParcelableArrayList("android-support-nav:controller:backStackStates:" + stateId, savedBundles)
                        }
                        state.putStringArrayList("android-support-nav:controller:backStackStates", stateIds)
                    }
                    // The flag is written only when true, so a handled deep link alone is enough
                    // to produce a non-null bundle.
                    if (controller.deepLinkHandled) {
                        if (state == null) {
                            state = Bundle()
                        }
                        state.putBoolean("android-support-nav:controller:deepLinkHandled", controller.deepLinkHandled)
                    }
                    // Null is returned when no navigator saved state, the back queue, back-stack
                    // map and saved states are all empty, and no deep link was handled.
                    return state
                }
            else -> return AnimationsKt.a(a as PixelSize, b as PixelSize)
        }
    }
}
