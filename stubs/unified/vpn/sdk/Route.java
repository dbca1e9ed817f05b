// Stand-in for the VPN SDK.
package unified.vpn.sdk;

public record Route(String route, int mask) {
  public String getRoute() {
    return route;
  }

  public int getMask() {
    return mask;
  }
}
