// Stand-in for an obfuscated Compose UI class.
package O0

class D_2
