// Stand-in for an obfuscated Stripe payments class.
package K7

class a_2
