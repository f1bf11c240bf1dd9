/*
 * Shows two kinds of dialogs and keeps the latest one in a public field. One is a non-cancelable
 * loading dialog with an animated progress drawable tinted with the theme's primary color. The
 * other is a cancelable message dialog with an OK button, which first dismisses whatever dialog is
 * still showing.
 */
package o;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DialogHelper
{
    /**
     * Last dialog shown by either method; null until one has been shown.
     */
    public AlertDialog dialog;

    static void dismissDialog( DialogInterface dialogInterface )
    {
        dialogInterface.dismiss();
    }

    public final void showLoadingDialog( Context context, int loadingDialogText )
    {
        LayoutInflater inflater = LayoutInflater.from( context );
        ViewGroup container = new LinearLayout( context );
        // Inflated against a throwaway LinearLayout with attachToRoot false, so layout params
        // resolve without adding the view to that parent.
        ViewGroup dialogLayout = (ViewGroup)inflater.inflate( com.pspdfkit.R.layout.pspdf__document_editor_alert_dialog, container, false );
        ImageView prImg = dialogLayout.findViewById( com.pspdfkit.R.id.pspdf__alert_dialog_img );
        TextView labelTv = dialogLayout.findViewById( com.pspdfkit.R.id.pspdf__alert_dialog_label );
        labelTv.setText( loadingDialogText );
        ProgressDrawable pr = new ProgressDrawable( context, prImg );
        pr.state.backgroundColor = -1;
        pr.setAlpha( 255 );
        int[] colors = new int[1];
        TypedValue value = new TypedValue();
        // Resolves the colorPrimary attribute through references, so value.data holds the final
        // color int.
        context.getTheme().resolveAttribute( androidx.appcompat.R.attr.colorPrimary, value, true );
        colors[0] = value.data;
        // The theme's primary color is the only progress color
        ProgressDrawable.State state = pr.state;
        state.colors = colors;
        state.colorIndex = 0;
        pr.state.colorIndex = 0;
        prImg.setImageDrawable( pr );
        pr.start();
        // Not cancelable, so back presses and outside taps do not close it; it stays until code
        // dismisses it through the dialog field.
        AlertDialog stopProgressDialog =
            new AlertDialog.Builder( context ).setView( dialogLayout ).setCancelable( false ).create();
        stopProgressDialog.show();
        dialog = stopProgressDialog;
    }

    public final void showAlertDialog( Context context, int messageId )
    {
        Dialog currentDialog = dialog;
        // Checks null and isShowing, so a loading dialog still on screen is replaced rather than
        // stacked under the new one.
        if ( currentDialog != null && currentDialog.isShowing() ) {
            dialog.dismiss();
        }
        AlertDialog alertDialog =
            new AlertDialog.Builder( context ).setMessage( messageId ).setPositiveButton(
                    com.pspdfkit.internal.ye.a( context, com.pspdfkit.R.string.pspdf__ok, null ), new DismissListener() )
                .setCancelable( true ).create();
        alertDialog.show();
        dialog = alertDialog;
    }
}
