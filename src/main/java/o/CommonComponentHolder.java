/*
 * Holds a SelectedIndexes and a zzss that each construction obtains from zztd.zzb under the name
 * "common".
 */
package o;

import com.google.android.gms.internal.mlkit_common.zzss;
import com.google.android.gms.internal.mlkit_common.zztd;

public final class CommonComponentHolder {

  private final SelectedIndexes indexes;
  private final zzss commonInstance;

  public CommonComponentHolder(SelectedIndexes indexes) {
    commonInstance = zztd.zzb("common");

    this.indexes = indexes;
  }

}
