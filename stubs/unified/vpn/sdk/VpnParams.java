// Stand-in for the VPN SDK.
package unified.vpn.sdk;

import java.util.List;

public class VpnParams {
  private final List<Route> routes;

  public VpnParams(List<Route> routes) {
    this.routes = routes;
  }

  public List<Route> getRoutes() {
    return routes;
  }
}
