// Stand-in for the VPN SDK.
package unified.vpn.sdk;

public class WrongStateException extends VpnException {
  public WrongStateException(String message) {
    super(message);
  }
}
