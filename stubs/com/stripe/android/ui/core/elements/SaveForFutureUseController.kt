// Stand-in for Stripe UI core's form element controllers, and the save-for-future-use and set-as-default elements.
package com.stripe.android.ui.core.elements

import c0.e1_2
import com.stripe.android.model.CardBrand
import com.stripe.android.uicore.elements.TextFieldState
import com.stripe.android.uicore.forms.FormFieldEntry

object `CardBillingAddressElement$cardBillingAddressElementSectionErrorController$1` {
    /** The section's errors without those of hidden fields. */
    fun b(errors: List<Any?>, hidden: Set<Any?>): List<Any?> = errors.filterNot { it in hidden }
}

object CvcController {
    fun j(hasFocus: Boolean, state: TextFieldState): String? = state.shownError(hasFocus)

    fun d(value: String, isComplete: Boolean) = FormFieldEntry(value, isComplete)
}

object DefaultCardNumberController {
    /** The chosen brand when it is one of the choices, else the first choice. */
    fun a(choices: List<CardBrand>, chosen: CardBrand): CardBrand =
        if (chosen in choices) chosen else choices.firstOrNull() ?: CardBrand.Unknown

    fun e(hasFocus: Boolean, state: TextFieldState): String? = state.shownError(hasFocus)

    fun h(value: String, isComplete: Boolean) = FormFieldEntry(value, isComplete)
}

open class SaveForFutureUseController {
    companion object {
        fun b(value: String, isComplete: Boolean) = FormFieldEntry(value, isComplete)
    }
}

open class SetAsDefaultPaymentMethodController {
    companion object {
        fun b(value: String, isComplete: Boolean) = FormFieldEntry(value, isComplete)
    }
}

object SaveForFutureUseElementUIKt {
    /** Route: the controller, the state and the flag. */
    fun b(controller: SaveForFutureUseController, state: e1_2, flag: Boolean) = Triple(controller, state, flag)
}

object SetAsDefaultPaymentMethodElementUIKt {
    /** Route: the controller, the state and the flag. */
    fun b(controller: SetAsDefaultPaymentMethodController, state: e1_2, flag: Boolean) = Triple(controller, state, flag)
}
