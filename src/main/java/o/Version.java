/*
 * Wraps a ParsedVersion built from a version string; asString returns the parsed form's text.
 */
package o;

public class Version {
  private static final Version CURRENT = new Version("1.1.0");

  private final ParsedVersion version;

  public Version(String versionString) {
    this.version = ParsedVersion.parse(versionString);
  }

  public String asString() {
    return version.toString();
  }
}
