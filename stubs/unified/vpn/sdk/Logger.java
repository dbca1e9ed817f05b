// Stand-in for the VPN SDK.
package unified.vpn.sdk;

import android.util.Log;

public record Logger(String tag) {
  public static Logger create(String tag) {
    return new Logger(tag);
  }

  public void debug(String message) {
    Log.d(tag, message);
  }
}
