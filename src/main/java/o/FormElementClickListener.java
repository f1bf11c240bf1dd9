/*
 * Forwards each view click to the static FormUpdateHandler.handleClick, passing the handler given
 * at construction.
 */
package o;

import android.view.View;

public final class FormElementClickListener implements View.OnClickListener {

   private FormUpdateHandler handler;

   @Override
   public final void onClick(View v) {
      FormUpdateHandler.handleClick(this.handler);
   }

   public FormElementClickListener(FormUpdateHandler handler) {
      this.handler = handler;
   }
}
