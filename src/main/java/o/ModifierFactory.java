/*
 * Builds Compose Modifiers, either by combining one with an Alignment or by wrapping one.
 */
package o;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public interface ModifierFactory {

  public Modifier combine(Modifier other, Alignment alignment);

  public Modifier wrap(Modifier previous);
}
