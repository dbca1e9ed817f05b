// Stand-in for the VPN SDK.
package unified.vpn.sdk;

import java.util.List;

public record VpnParams(List<Route> routes) {
  public List<Route> getRoutes() {
    return routes;
  }
}
