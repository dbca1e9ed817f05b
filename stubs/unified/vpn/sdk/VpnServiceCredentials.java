// Stand-in for the VPN SDK.
package unified.vpn.sdk;

public class VpnServiceCredentials {
  public final String config;
  public final VpnParams vpnParams;

  public VpnServiceCredentials(String config, VpnParams vpnParams) {
    this.config = config;
    this.vpnParams = vpnParams;
  }
}
