// Stand-in for an obfuscated 3DS2 SDK class.
package C6

class j_2
