// Stand-in for the hexa native library: it carries no traffic.
package unified.vpn.sdk;

import java.util.List;
import java.util.function.Consumer;
import tech.hexa.HexaConfig;

public class HexatechVpnService {
  public enum ConnectionAttemptResult { NONE, SUCCESS, FAIL }

  private VpnTunFactory vpnTunFactory;
  private Consumer<Integer> stateChangeListener;
  private Consumer<VpnTransportException> errorListener;
  private HexaConfig config;
  private ConnectionAttemptResult result = ConnectionAttemptResult.NONE;
  public List<String> routes;
  public boolean sleeping;

  public void setVpnTunFactory(VpnTunFactory vpnTunFactory) {
    this.vpnTunFactory = vpnTunFactory;
  }

  public void setStateChangeListener(Consumer<Integer> listener) {
    stateChangeListener = listener;
  }

  public void setErrorListener(Consumer<VpnTransportException> listener) {
    errorListener = listener;
  }

  public void start(VpnServiceCredentials credentials, HexaConfig config, List<String> routes) {
    this.config = config;
    this.routes = routes;
    try {
      vpnTunFactory.establish(vpnTunFactory.createVpnTunParams(credentials));
    } catch (VpnException e) {
      result = ConnectionAttemptResult.FAIL;
      errorListener.accept(new VpnTransportException(e.getMessage()));
      return;
    }
    result = ConnectionAttemptResult.SUCCESS;
    stateChangeListener.accept(HexaTransport.STATUS_CONNECTED);
  }

  public void nativeDisconnect() {
    stateChangeListener.accept(HexaTransport.STATUS_DISCONNECTED);
  }

  public void sleep(boolean flag) {
    sleeping = flag;
  }

  public String getServer() {
    return config == null ? "" : config.server;
  }

  public ConnectionAttemptResult getConnectionAttemptResult() {
    return result;
  }
}
