// Stand-in for the VPN SDK.
package unified.vpn.sdk;

import java.util.List;

public record IpsInfo(String server, List<String> ips) {
}
