// Stand-in for Stripe's API request options.
package com.stripe.android.core.networking

class ApiRequest {
    class Options
}
