// Stand-in for the VPN SDK.
package unified.vpn.sdk;

import android.os.ParcelFileDescriptor;

public interface VpnTunFactory {
  VpnTunParams createVpnTunParams(VpnServiceCredentials credentials);

  ParcelFileDescriptor establish(VpnTunParams vpnTunParams) throws VpnException;

  int getExistingFd() throws WrongStateException;
}
