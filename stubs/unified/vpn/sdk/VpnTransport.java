// Stand-in for the VPN SDK.
package unified.vpn.sdk;

import java.util.List;

public abstract class VpnTransport {
  protected VpnTunFactory vpnTunFactory;
  public boolean connected;
  public VpnException error;

  protected VpnTransport(VpnTunFactory vpnTunFactory, TransportErrorCollector transportErrorCollector) {
    this.vpnTunFactory = vpnTunFactory;
  }

  protected void notifyConnected() {
    connected = true;
    error = null;
  }

  protected void notifyDisconnected(VpnException e) {
    connected = false;
    error = e;
  }

  protected abstract void onStartVpn(VpnServiceCredentials credentials);

  protected abstract void onStopVpn();

  protected abstract String getTransportName();

  public abstract String version();

  public abstract ConnectionStatus getConnectionStatus();

  public abstract int getScannedConnectionsCount(String fileName);

  public abstract void resetScannedConnectionsCount();

  public abstract int getSessionScannedConnectionsCount();

  public abstract List<NetworkProbe> getTransportSpecificProbes();
}
