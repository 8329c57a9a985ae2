// Stand-in for AndroidX Window's extensions loader: the class loader that may hold the device's extensions.
package windowing

class ExtensionsLoader(val classLoader: ClassLoader)
