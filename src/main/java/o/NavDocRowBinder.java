/*
 * Row binder that logs a diagnostic message before each inflate and setup call, then leaves the
 * actual work to BaseRowBinder.
 */
package o;

import common.Logger;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class NavDocRowBinder extends BaseRowBinder
{
    @Override
    protected final View inflateView( int rowLayout, ViewGroup parent )
    {
        Logger.log( "Unable to inflation the row, layout id: : " + rowLayout );
        return super.inflateView( rowLayout, parent );
    }

    @Override
    public final void setupRow( BaseRowInflater.Binder inflater, BaseRowInfo rowInfo )
    {
        java.lang.StringBuilder sb = new java.lang.StringBuilder( "Unable to setup the row for navDoc: " );
        // Logs the binder's own getRowInfo() rather than the rowInfo argument, together with its
        // render type.
        sb.append( getRowInfo() );
        sb.append( ", Unknown row type" );
        sb.append( getRowInfo().getRowRenderType() );
        Logger.log( sb.toString() );
        super.setupRow( inflater, rowInfo );
    }
}
