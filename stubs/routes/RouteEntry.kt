// Stand-in for a navigation back-stack entry.
package routes

class RouteEntry
