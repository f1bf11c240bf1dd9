package o;

import java.util.Arrays;

public final class Identity {
  public final String tag;
  public final String label;
  public final int major;
  public final int minor;

  public Identity(String str, String str2, int i, int minor) {
    this.tag = str;
    this.label = str2;
    this.major = i;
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
    Identity f = (Identity) obj;
    // Tag and label compare by value, and two nulls count as equal.
    return this.major == f.major
            && this.minor == f.minor
            && (this.tag == f.tag || (this.tag != null && this.tag.equals(f.tag)))
            && (this.label == f.label || (this.label != null && this.label.equals(f.label)));
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields equals compares, and null tag or label is allowed.
    return Arrays.hashCode(new Object[] {this.tag, this.label, Integer.valueOf(this.major), Integer.valueOf(this.minor)});
  }
}
