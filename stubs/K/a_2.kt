// Stand-in for an obfuscated Compose class.
package K

class a_2
