// Stand-in for the VPN SDK.
package unified.vpn.sdk;

public class VpnTransportException extends VpnException {
  public VpnTransportException(String message) {
    super(message);
  }
}
