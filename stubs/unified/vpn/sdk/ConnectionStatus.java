// Stand-in for the VPN SDK.
package unified.vpn.sdk;

import java.util.List;

public record ConnectionStatus(List<IpsInfo> successInfo, List<IpsInfo> failInfo, String protocol,
    String sessionId, String protocolVersion) {
}
