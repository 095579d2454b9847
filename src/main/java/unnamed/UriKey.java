/*
 * Wraps a Uri so that equality and hash code depend only on that Uri, which lets a UriKey serve as
 * a map or set key.
 */
package unnamed;

import android.net.Uri;

public final class UriKey
{
  public final Uri uri;

  public UriKey(Uri uri)
  {
    this.uri = uri;
  }

  @Override
  public final boolean equals(Object other)
  {
    if (!(other instanceof UriKey))
      return false;
    if (this == other)
      return true;
    return ObjectUtils.equal(((UriKey)other).uri, uri);
  }

  @Override
  public final int hashCode()
  {
    return ObjectUtils.hash(new Object[] { uri });
  }
}
