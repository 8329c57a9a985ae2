// Stand-in for Stripe's US bank account form: its effect gives back what it was called with.
package com.stripe.android.paymentsheet.paymentdatacollection.ach

import results.ResultLauncher
import runtime.RegistryEntry

class USBankAccountFormViewModel

class USBankAccountFormArguments

fun b(viewModel: USBankAccountFormViewModel, launcher: ResultLauncher, args: USBankAccountFormArguments, scope: RegistryEntry): Any =
    listOf(viewModel, launcher, args, scope)
