// Stand-in for the hexa native library.
package tech.hexa;

import java.util.List;

public class HexaConfig {
  public String server;
  private List<String> routeExclusionList;

  public List<String> getRouteExclusionList() {
    return routeExclusionList;
  }
}
