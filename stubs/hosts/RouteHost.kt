// Stand-in for the navigation host that owns route entries.
package hosts

class RouteHost
