// Stand-in for the function values handed to Stripe's composables.
package functions

class MenuSpec

class ErrorScope
