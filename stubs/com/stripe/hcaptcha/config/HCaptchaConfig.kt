// Stand-in for Stripe's hCaptcha config.
package com.stripe.hcaptcha.config

class HCaptchaConfig
