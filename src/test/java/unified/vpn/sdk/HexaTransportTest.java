/*
 * Checks HexaTransport against a spied engine, a spied network observer and a mocked tun factory,
 * under Robolectric so that screen broadcasts can be delivered. Each test starts the transport
 * through the start helper and then reads the engine's public fields or the transport's connected,
 * error and status. The engine's behaviour comes from its start method, which calls the factory
 * and reports through the listeners the transport set.
 */
package unified.vpn.sdk;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.content.Context;
import android.content.Intent;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HexaTransportTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final HexatechVpnService engine = spy(new HexatechVpnService());
  private final NetworkTypeObserver network = spy(new NetworkTypeObserver());
  /**
   * Unstubbed, the mock returns null from both tun calls and 0 from getExistingFd, so a start
   * succeeds unless a test makes establish throw.
   */
  private final VpnTunFactory factory = mock(VpnTunFactory.class);
  /**
   * Not final because one test swaps in a transport with no factory. JUnit builds a fresh instance
   * for each test, so every test begins with new objects.
   */
  private HexaTransport transport = new HexaTransport(context, engine, () -> network, factory, null);

  private void start(String config) {
    transport.onStartVpn(new VpnServiceCredentials(config, new VpnParams(List.of(new Route("1.0.0.0", 8)))));
  }

  private void broadcast(String action) {
    context.sendBroadcast(new Intent(action));
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void startHandsRoutesThenExclusionsToEngine() {
    start("{routeExclusionList:['2.0.0.0/8']}");
    assertEquals(List.of("1.0.0.0/8", "2.0.0.0/8"), engine.routes);
    start("{}");
    assertEquals(List.of("1.0.0.0/8"), engine.routes);
  }

  @Test
  public void stopDisconnectsOnlyAfterAStartThatReturned() {
    transport.onStopVpn();
    start("{}");
    transport.onStopVpn();
    transport.onStopVpn();
    // The new transport shares the spied engine, so the single verified disconnect covers both
    // transports. A stop before any start, a second stop and a stop after a start that threw add
    // no further disconnects.
    transport = new HexaTransport(context, engine, () -> network, null, null);
    assertThrows(IllegalStateException.class, () -> start("{}"));
    transport.onStopVpn();
    verify(engine).nativeDisconnect();
  }

  @Test
  public void onlyConnectedAndErrorsChangeWhatIsReported() throws Exception {
    start("{}");
    transport.onStopVpn();
    // nativeDisconnect passes the disconnected status to the state listener, yet connected stays
    // true. Only the error listener path below clears it.
    assertTrue(transport.connected);
    when(factory.establish(any())).thenThrow(new VpnException("no tun"));
    start("{}");
    assertFalse(transport.connected);
    assertEquals("no tun", transport.error.getMessage());
  }

  @Test
  public void statusListsServerByAttemptResult() throws Exception {
    List<IpsInfo> server = List.of(new IpsInfo("s", List.of()));
    assertEquals(new ConnectionStatus(List.of(), List.of(), "hexa", "", ""), transport.getConnectionStatus());
    start("{server:'s'}");
    assertEquals(new ConnectionStatus(server, List.of(), "hexa", "", ""), transport.getConnectionStatus());
    when(factory.establish(any())).thenThrow(new VpnException("no tun"));
    start("{server:'s'}");
    // The engine keeps its last attempt result, so a failed retry moves the server from the
    // success list to the fail list.
    assertEquals(new ConnectionStatus(List.of(), server, "hexa", "", ""), transport.getConnectionStatus());
  }

  @Test
  public void screenAndNetworkPutEngineToSleepAndWakeIt() throws Exception {
    start("{}");
    broadcast(Intent.ACTION_SCREEN_OFF);
    assertTrue(engine.sleeping);
    broadcast(Intent.ACTION_SCREEN_ON);
    assertFalse(engine.sleeping);
    network.onNetworkChanged(NetworkStatus.GenericNetworkType.NONE).get();
    assertTrue(engine.sleeping);
    network.onNetworkChanged(NetworkStatus.GenericNetworkType.WIFI).get();
    assertFalse(engine.sleeping);
    transport.onStopVpn();
    broadcast(Intent.ACTION_SCREEN_OFF);
    // After stop, the screen receiver no longer changes the flag, and the observer's stop has been
    // called.
    assertFalse(engine.sleeping);
    verify(network).stop();
  }

  @Test
  public void engineTunCallsReachSdkFactory() throws Exception {
    start("{}");
    verify(factory).createVpnTunParams(any());
    when(factory.getExistingFd()).thenReturn(7);
    // The engine's tun requests pass through the transport to the SDK factory, so the fd 7 comes
    // straight from the mock.
    assertEquals(7, transport.getExistingFd());
  }
}
