/*
 * A message type with a single shared default instance, created and registered when the class
 * loads; zbb answers the numbered requests that the zbuk base class makes about the type.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbcw;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbgp;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbjh;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class AgendaDayRecyclerAdapterBaseAgendaRowViewHolder extends zbuk implements zbvy {
    static final AgendaDayRecyclerAdapterBaseAgendaRowViewHolder DEFAULT_INSTANCE;
    private int bitFlags;
    private zbgp rowData;
    private zbut unknownFieldsA = zby();
    private zbut unknownFieldsB = zby();

    /**
     * Private, so new instances come only from the static block and from zbb request 4.
     */
    private AgendaDayRecyclerAdapterBaseAgendaRowViewHolder() {
    }

    static {
        // The default must be registered with zbD before any lookup by class, because zbb returns
        // it for request 6 and passes it to zbA for request 3.
        AgendaDayRecyclerAdapterBaseAgendaRowViewHolder agendaDayRecyclerAdapterBaseAgendaRowViewHolder = new AgendaDayRecyclerAdapterBaseAgendaRowViewHolder();
        DEFAULT_INSTANCE = agendaDayRecyclerAdapterBaseAgendaRowViewHolder;
        zbuk.zbD(AgendaDayRecyclerAdapterBaseAgendaRowViewHolder.class, agendaDayRecyclerAdapterBaseAgendaRowViewHolder);
    }

    /**
     * Request i is shifted to i - 1. For example, i=1 gives byte 1, i=3 gives the result of zbA,
     * i=4 a new empty instance, i=5 a new valueOrNull, and i=6 the default. Every other i,
     * including 2, gives null.
     */
    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new AgendaDayRecyclerAdapterBaseAgendaRowViewHolder();
            }
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new valueOrNull((byte) 0);
        }
        return zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", "", zbjh.class, "", zbcw.class});
    }
}
