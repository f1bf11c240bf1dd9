/*
 * Data record built on the zzec base, with scalar, string, list and nested fields. A single shared
 * default instance is created and registered with zzec.zzS when the class loads. The base calls
 * zzg with a numeric code to get the initialization flag, a field-layout description built with
 * zzR, a new instance, a builder factory or the default instance. setVisibility edits the
 * visibilities list, first swapping in zzec.zzP's result when zzc() returns false.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzci;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzei;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class InAppNotificationData extends zzec implements zzfm
{
    static final InAppNotificationData DEFAULT_INSTANCE;
    private double scale;
    public zzek visibilities;
    private NotificationSettings settings;
    public zzci metadata;

    public int bitField;
    public SortOrder sortOrder;
    public BannerState bannerState;
    private zzek labels;
    public SelectionMode selectionMode;
    public SubscriberInfo subscriber;
    public Absorb absorb;
    public int rangeEnd;
    public int rangeStart;
    public ColorSetter colorSetter;
    private zzei converter;
    public CustomAction customAction;
    public FieldSetter fieldSetter;
    public String name;
    private zzdb extra;
    public zzdb payload;

    private String text;

    private boolean enabled;

    /**
     * Starts at 2; zzg's default branch sets it to 1 or 0, and code 1 returns it.
     */
    private byte memoizedIsInitialized;

    static
    {
        final InAppNotificationData defaultInstance = new InAppNotificationData();
        DEFAULT_INSTANCE = defaultInstance;
        // Registered here, so the default exists before any zzg call can return it.
        zzec.zzS( InAppNotificationData.class, defaultInstance );
    }

    /**
     * Instances come only from the static initializer and zzg code 4; enabled starts true, and the
     * list fields start from zzO and zzN.
     */
    private InAppNotificationData()
    {
        this.memoizedIsInitialized = (byte) 2;
        this.payload = zzdb.zzb;
        this.name = "";
        this.visibilities = zzO();
        this.converter = zzN();
        this.text = "";
        this.labels = zzO();
        this.enabled = true;
        this.extra = zzdb.zzb;
    }

    static void setVisibility( InAppNotificationData inAppNotificationAction, int i,
                               GetterVisibility getterVisibility )
    {
        zzek zzt = inAppNotificationAction.visibilities;
        // Only a list for which zzc() returns true is written to; otherwise it is replaced before
        // set(i, ...).
        if ( !zzt.zzc() ) {
            inAppNotificationAction.visibilities = zzec.zzP( zzt );
        }
        inAppNotificationAction.visibilities.set( i, getterVisibility );
    }

    @Override
    public final Object zzg( int method, Object arg1, Object arg2 )
    {
        switch ( method ) {
        case 1:
            return memoizedIsInitialized;
        case 3:
            Object[] obj = new Object[]{
                    "",
                    "",
                    PositionVerifier.INSTANCE,
                    "",
                    "",
                    "",
                    AccumulatorVerifier.INSTANCE,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    GetterVisibility.class,
                    "",
                    "",
                    GetterVisibility.class,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "" };
            return zzR( DEFAULT_INSTANCE,
                    "", obj
            );
        case 4:
            return new InAppNotificationData();
        case 5:
            return new BuilderFactory( (byte) 0 );
        case 6:
            return DEFAULT_INSTANCE;
        default:
            // Any other code, such as 2, stores 1 when arg1 is non-null and 0 when it is null,
            // then returns null.
            memoizedIsInitialized = arg1 != null ? (byte) 1 : 0;
            return null;
        }
    }
}
