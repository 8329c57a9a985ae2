// Stand-in for an obfuscated list item class.
package w2

class i_2
