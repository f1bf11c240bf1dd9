/*
 * Holds a non-null Throwable as a failed result. Equality counts any Result.Failure whose error is
 * equal, and the hash is taken from the error alone.
 */
package o;

final class ErrorWrapper
  extends Result.Failure
{
  private final Throwable error;
  
  ErrorWrapper(Throwable error)
  {
    if (error == null) {
      throw new NullPointerException("Null error");
    }
    this.error = error;
  }
  
  @Override
  public final Throwable getError()
  {
    return error;
  }
  
  @Override
  public final String toString()
  {
    return "ErrorWrapper{error=" + error + "}";
  }
  
  @Override
  public final boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    // Any Failure subtype qualifies, not just ErrorWrapper, and its getError() supplies the value
    // compared.
    if ((other instanceof Result.Failure))
    {
      other = (Result.Failure)other;
      return error.equals(((Result.Failure)other).getError());
    }
    return false;
  }
  
  @Override
  public final int hashCode()
  {
    // Depends only on the error, so values that are equal also hash equally.
    return error.hashCode() ^ 0xF4243;
  }
}
