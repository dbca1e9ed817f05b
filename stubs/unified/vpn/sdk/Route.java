// Stand-in for the VPN SDK.
package unified.vpn.sdk;

public class Route {
  private final String route;
  private final int mask;

  public Route(String route, int mask) {
    this.route = route;
    this.mask = mask;
  }

  public String getRoute() {
    return route;
  }

  public int getMask() {
    return mask;
  }
}
