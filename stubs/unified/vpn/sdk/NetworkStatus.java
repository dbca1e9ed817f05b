// Stand-in for the VPN SDK.
package unified.vpn.sdk;

public class NetworkStatus {
  public enum GenericNetworkType {
    NONE, WIFI;

    public int code() {
      return ordinal();
    }
  }
}
