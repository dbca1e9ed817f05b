/*
 * Drives a HexaTransport once through start, screen changes, network changes and stop under
 * Robolectric, printing what the engine and transport report at each step instead of asserting it.
 * The tun factory only logs and returns an empty params object and a null descriptor. The engine's
 * start counts that as a successful connection, because it treats only a thrown VpnException as
 * failure. The same observer instance is handed to the transport and poked by the loop, so its
 * changes reach the listener the transport registered.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.ParcelFileDescriptor;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// Plays the VPN SDK that loads the transport.
@RunWith(RobolectricTestRunner.class)
public class HexaTransportExample {
  @Test
  public void run() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    HexatechVpnService engine = new HexatechVpnService();
    NetworkTypeObserver network = new NetworkTypeObserver();
    VpnTunFactory vpnService = new VpnTunFactory() {
      public VpnTunParams createVpnTunParams(VpnServiceCredentials credentials) {
        System.out.println("SDK: tun params asked");
        return new VpnTunParams();
      }

      public ParcelFileDescriptor establish(VpnTunParams params) {
        System.out.println("SDK: establish asked, no tun device here");
        return null;
      }

      public int getExistingFd() {
        return -1;
      }
    };
    HexaTransport transport = new HexaTransport(context, engine, () -> network, vpnService, null);
    transport.onStartVpn(new VpnServiceCredentials("{server:'vpn.test',routeExclusionList:['10.0.0.0/8']}",
        new VpnParams(List.of(new Route("0.0.0.0", 1), new Route("128.0.0.0", 1)))));
    System.out.println("connected: " + transport.connected + ", engine routes: " + engine.routes);
    System.out.println(transport.getConnectionStatus());
    for (String action : new String[] {Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON}) {
      context.sendBroadcast(new Intent(action));
      // Robolectric queues the broadcast on the main looper, and idling it delivers the broadcast
      // before the flag is read.
      ShadowLooper.idleMainLooper();
      System.out.println(action + ": engine sleeping " + engine.sleeping);
    }
    for (NetworkStatus.GenericNetworkType type : NetworkStatus.GenericNetworkType.values()) {
      // get() waits for the listener task on the observer's executor, so the printed flag is
      // already updated: NONE should set sleeping and WIFI should clear it.
      network.onNetworkChanged(type).get();
      System.out.println("network " + type + ": engine sleeping " + engine.sleeping);
    }
    transport.onStopVpn();
  }
}
