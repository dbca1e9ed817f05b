// Stand-in for the VPN SDK.
package unified.vpn.sdk;

public interface NetworkProbe {
}
