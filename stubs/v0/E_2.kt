// Stand-in for an obfuscated Compose class.
package v0

class E_2
