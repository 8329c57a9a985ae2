// Stand-in for Stripe's payment sheet UI: its composables and the add-payment-method interactor, which give back what they were called with.
package com.stripe.android.paymentsheet.ui

import c0.a0_2
import c0.e1_2
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentsheet.databinding.StripeFragmentPrimaryButtonContainerBinding
import com.stripe.android.paymentsheet.forms.FormFieldValues
import com.stripe.android.paymentsheet.verticalmode.BankFormInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel

class AddPaymentMethodInteractor

object AddPaymentMethodKt {
    /** Route: the interactor, the state and the form values. */
    fun e(interactor: AddPaymentMethodInteractor, state: e1_2, values: FormFieldValues) = Triple(interactor, state, values)
}

object PaymentSheetScreenKt {
    /** Route: the composer, the state and the binding. */
    fun e(composer: a0_2, state: e1_2, binding: StripeFragmentPrimaryButtonContainerBinding) = Triple(composer, state, binding)
}

class DefaultAddPaymentMethodInteractor {
    companion object {
        fun b(viewModel: BaseSheetViewModel, metadata: PaymentMethodMetadata, bankForm: BankFormInteractor, code: String): Any =
            listOf(viewModel, metadata, bankForm, code)
    }
}
