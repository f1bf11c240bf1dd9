/*
 * A single DigestWriter whose updateDigest leaves the digest unchanged. The private constructor
 * keeps INSTANCE the only object.
 */
package o;

import java.security.MessageDigest;

public final class NullSignature
  implements DigestWriter
{
  /**
   * Created when the class loads, so getInstance never returns null.
   */
  private static final NullSignature INSTANCE = new NullSignature();
  
  public static NullSignature getInstance()
  {
    return INSTANCE;
  }
  
  private NullSignature() {}
  
  @Override
  public final String toString()
  {
    return "EmptySignature";
  }
  
  // An empty signature adds nothing to the digest.
  @Override
  public final void updateDigest(MessageDigest digest) {}
}
