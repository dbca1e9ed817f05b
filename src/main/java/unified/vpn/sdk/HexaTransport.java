/*
 * Adapts a native VPN engine to the SDK's transport lifecycle. onStartVpn parses the JSON config
 * from the credentials, merges the tunnel routes with the config's exclusion list, starts the
 * network and screen observers, and then starts the engine. The engine's callbacks come back
 * through processStateChange and processError and become the base class's connected and
 * disconnected notifications. While the engine runs, losing the network or turning the screen off
 * puts it to sleep. onStopVpn disconnects the engine only if its start completed, then stops both
 * observers.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import tech.hexa.HexaConfig;

public class HexaTransport extends VpnTransport implements VpnTunFactory {
    public static final String TRANSPORT_ID = "hexa";
    public static final int STATUS_CONNECTED = 1;
    public static final int STATUS_CONNECTING = 0;
    public static final int STATUS_RECONNECTING = 2;
    public static final int STATUS_DISCONNECTING = 3;
    public static final int STATUS_DISCONNECTED = 4;
    public static final int STATUS_FAILED = 100;

    private final Logger logger = Logger.create("HexaTransport");

    private final Gson gson = new Gson();
    /** Provide context for screen state manipulation. */
    @NonNull
    private final Context context;
    @NonNull
    private final HexatechVpnService nativeHexa;
    @NonNull
    private final NetworkTypeObserver networkTypeObserver;
    @NonNull
    private final ScreenStateObserver screenStateObserver = new ScreenStateObserver();
    /**
     * Set only after nativeHexa.start returns. If start throws, this stays false and onStopVpn
     * skips nativeDisconnect.
     */
    private boolean isHexaRunning = false;

    public HexaTransport(@NonNull Context context,
                         @NonNull HexatechVpnService nativeHexa,
                         @NonNull NetworkTypeSource networkTypeSource,
                         @NonNull VpnTunFactory vpnTunFactory,
                         @NonNull TransportErrorCollector transportErrorCollector) {
        super(vpnTunFactory, transportErrorCollector);
        this.context = context;
        this.nativeHexa = nativeHexa;
        // The engine asks this object for tunnels, and getVpnTunFactory routes those requests to
        // the factory given to the base class. The lambdas bind the engine's state and error
        // callbacks to this instance.
        this.nativeHexa.setVpnTunFactory(this);
        this.nativeHexa.setStateChangeListener(state -> processStateChange(state));
        this.nativeHexa.setErrorListener(error -> processError(error));
        networkTypeObserver = networkTypeSource.observe();
    }

    /**
     * Only the connected code triggers a notification; connecting, reconnecting and every other
     * code is dropped. In this class, disconnection is reported only through processError.
     */
    private void processStateChange(int state) {
        if (state == STATUS_CONNECTED) {
            notifyConnected();
        }
    }

    private void processError(@NonNull VpnTransportException e) {
        notifyDisconnected(e);
    }

    @Override
    protected void onStartVpn(@NonNull VpnServiceCredentials credentials) {
        HexaConfig hexaConfig = gson.fromJson(credentials.config, HexaConfig.class);
        // The config's exclusion entries are appended to this list, so the engine receives the
        // tunnel routes first and the config entries after them.
        List<String> routeList = toHexaFormat(credentials.vpnParams.getRoutes());
        List<String> routeListFromConfig = hexaConfig.getRouteExclusionList();
        if (routeListFromConfig != null) {
            routeList.addAll(routeListFromConfig);
        }
        networkTypeObserver.start(
                Executors.newSingleThreadScheduledExecutor(),
                networkType -> networkChanged(networkType)
        );
        screenStateObserver.start(
                context,
                screenOn -> screenStateChanged(screenOn)
        );
        nativeHexa.start(
                credentials,
                hexaConfig,
                routeList
        );
        isHexaRunning = true;
    }

    @Override
    protected void onStopVpn() {
        logger.debug("Called notifyStopped in hexa transport");
        if (isHexaRunning) {
            nativeHexa.nativeDisconnect();
            isHexaRunning = false;
        }
        // Runs whether or not the engine was running, so observers started by an onStartVpn whose
        // engine start threw are still stopped.
        networkTypeObserver.stop();
        screenStateObserver.stop(context);
    }

    @NonNull
    private List<String> toHexaFormat(@NonNull List<Route> routes) {
        return Observable
                .fromIterable(routes)
                .map(route -> route.getRoute() + "/" + route.getMask())
                .toList()
                .blockingGet();
    }

    @Override
    @NonNull
    protected String getTransportName() {
        return TRANSPORT_ID;
    }

    @Override
    @NonNull
    public String version() {
        return "";
    }

    @Override
    @NonNull
    public ConnectionStatus getConnectionStatus() {
        // The server address is wrapped once. It goes in the first list on SUCCESS, in the second
        // on FAIL, and in neither for any other attempt result.
        HexatechVpnService.ConnectionAttemptResult connectionAttemptResult = nativeHexa.getConnectionAttemptResult();
        IpsInfo ipsInfo = new IpsInfo(nativeHexa.getServer(), Collections.emptyList());
        switch (connectionAttemptResult) {
            case SUCCESS:
                return new ConnectionStatus(
                        Collections.singletonList(ipsInfo),
                        Collections.emptyList(),
                        TRANSPORT_ID,
                        "",
                        version()
                );
            case FAIL:
                return new ConnectionStatus(
                        Collections.emptyList(),
                        Collections.singletonList(ipsInfo),
                        TRANSPORT_ID,
                        "",
                        version()
                );
            default:
                return new ConnectionStatus(
                        Collections.emptyList(),
                        Collections.emptyList(),
                        TRANSPORT_ID,
                        "",
                        version()
                );
        }
    }

    /**
     * Sleeps when the reported type equals the NONE code. Screen and network events each set sleep
     * directly without combining, so the latest event wins: turning the screen on while offline
     * wakes the engine.
     */
    private void networkChanged(int networkType) {
        nativeHexa.sleep(networkType == NetworkStatus.GenericNetworkType.NONE.code());
    }

    private void screenStateChanged(boolean on) {
        nativeHexa.sleep(!on);
    }

    /**
     * Scan counters are not tracked here: both counts return zero and the reset does nothing.
     */
    @Override
    public int getScannedConnectionsCount(@NonNull String fileName) {
        return 0;
    }

    @Override
    public void resetScannedConnectionsCount() {
    }

    @Override
    public int getSessionScannedConnectionsCount() {
        return 0;
    }

    @NonNull
    @Override
    public List<NetworkProbe> getTransportSpecificProbes() {
        return Collections.emptyList();
    }

    /**
     * Uses the factory inherited from the base class rather than this object, so the engine's
     * tunnel requests are not routed back here. Throws if that factory is null.
     */
    @NonNull
    private VpnTunFactory getVpnTunFactory() {
        if (vpnTunFactory == null) {
            throw new IllegalStateException(
                    "vpnTunFactory was not initiated. Call VpnTransport.init(VpnTunFactory, Bundle) first."
            );
        }
        return vpnTunFactory;
    }

    @NonNull
    @Override
    public VpnTunParams createVpnTunParams(@NonNull VpnServiceCredentials credentials) {
        return getVpnTunFactory().createVpnTunParams(credentials);
    }

    @Nullable
    @Override
    public ParcelFileDescriptor establish(@NonNull VpnTunParams vpnTunParams) throws VpnException {
        return getVpnTunFactory().establish(vpnTunParams);
    }

    @Override
    public int getExistingFd() throws WrongStateException {
        return getVpnTunFactory().getExistingFd();
    }
}
