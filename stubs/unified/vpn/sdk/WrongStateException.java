// Stand-in for the VPN SDK.
package unified.vpn.sdk;

public class WrongStateException extends Exception {
}
