// Stand-in for Stripe's hCaptcha client.
package com.stripe.hcaptcha

import com.stripe.hcaptcha.config.HCaptchaConfig

class HCaptcha {
    companion object {
        /** Route: the client, the config and the token. */
        fun d(client: HCaptcha, config: HCaptchaConfig, token: String) = Triple(client, config, token)
    }
}
