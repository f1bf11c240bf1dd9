/*
 * Immutable value object whose equality and hash cover all four fields, so instances can serve as
 * map keys or set members.
 */
package o;

import java.util.Arrays;

public final class Identity {
  public final String tag;
  public final String label;
  public final int major;
  public final int minor;

  public Identity(String tag, String label, int major, int minor) {
    this.tag = tag;
    this.label = label;
    this.major = major;
    this.minor = minor;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Identity)) {
      return false;
    }
    Identity other = (Identity) obj;
    // Strings compare null-safely: two null tags match, but a null tag and a non-null tag do not.
    return this.major == other.major
            && this.minor == other.minor
            && (this.tag == other.tag || (this.tag != null && this.tag.equals(other.tag)))
            && (this.label == other.label || (this.label != null && this.label.equals(other.label)));
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal identities share a hash.
    return Arrays.hashCode(new Object[] {this.tag, this.label, Integer.valueOf(this.major), Integer.valueOf(this.minor)});
  }
}
