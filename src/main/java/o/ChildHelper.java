package o;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ChildHelper {
    public final Bucket effectTypeIsVoIP;
    public final java.util.List<View> findIgnoreUnknownProperties;
    public final Callback native_onBookmarkMouseUpEvent;

    public interface Callback {
        int BuiltInFictitiousFunctionClassFactory();

        void ProtoBufTypeBuilder(int i);

        void addHiddenView(View view);

        void attachChild(View view, int i);

        void attachChildWithParams(View view, int i, ViewGroup.LayoutParams layoutParams);

        View getChildAt(int i);

        RecyclerView.ViewHolder getViewHolder(View view);

        int indexOfChild(View view);

        void native_onBookmarkMouseUpEvent();

        void native_onBookmarkMouseUpEvent(int i);

        void removeHiddenView(View view);
    }

    public ChildHelper(Callback callback) {
        this.native_onBookmarkMouseUpEvent = callback;
        this.effectTypeIsVoIP = new Bucket();
        this.findIgnoreUnknownProperties = new ArrayList<>();
    }

    public final void attachView(View view, int i, boolean hidden) {
        int index;
        if (i < 0) {
            index = this.native_onBookmarkMouseUpEvent.BuiltInFictitiousFunctionClassFactory();
        } else {
            index = BuiltInFictitiousFunctionClassFactory(i);
        }
        this.effectTypeIsVoIP.findIgnoreUnknownProperties(index, hidden);
        if (hidden) {
            this.findIgnoreUnknownProperties.add(view);
            this.native_onBookmarkMouseUpEvent.addHiddenView(view);
        }
        this.native_onBookmarkMouseUpEvent.attachChild(view, index);
    }

    // Maps a position that skips hidden children to the real child index.
    public final int BuiltInFictitiousFunctionClassFactory(int i) {
        if (i < 0) {
            return -1;
        }
        int childCount = this.native_onBookmarkMouseUpEvent.BuiltInFictitiousFunctionClassFactory();
        int offset = i;
        while (offset < childCount) {
            int hiddenCount = this.effectTypeIsVoIP.BuiltInFictitiousFunctionClassFactory(offset);
            int diff = i - (offset - hiddenCount);
            if (diff == 0) {
                while (this.effectTypeIsVoIP.effectTypeIsVoIP(offset)) {
                    offset++;
                }
                return offset;
            }
            offset += diff;
        }
        return -1;
    }

    public final void effectTypeIsVoIP(int i) {
        int index = BuiltInFictitiousFunctionClassFactory(i);
        View childAt = this.native_onBookmarkMouseUpEvent.getChildAt(index);
        if (childAt != null) {
            if (this.effectTypeIsVoIP.native_onBookmarkMouseUpEvent(index) && this.findIgnoreUnknownProperties.remove(childAt)) {
                this.native_onBookmarkMouseUpEvent.removeHiddenView(childAt);
            }
            this.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder(index);
        }
    }

    // Bit set chained in 64-bit buckets; a set bit marks a hidden child.
    public static final class Bucket {
        public long BuiltInFictitiousFunctionClassFactory = 0L;
        public Bucket ProtoBufTypeBuilder;

        Bucket() {
        }

        public final void ProtoBufTypeBuilder(int i) {
            Bucket bucket = this;
            while (i >= 64) {
                if (bucket.ProtoBufTypeBuilder == null) {
                    bucket.ProtoBufTypeBuilder = new Bucket();
                }
                bucket = bucket.ProtoBufTypeBuilder;
                i -= 64;
            }
            bucket.BuiltInFictitiousFunctionClassFactory |= 1L << i;
        }

        public final void findIgnoreUnknownProperties(int i) {
            Bucket bucket = this;
            while (i >= 64) {
                bucket = bucket.ProtoBufTypeBuilder;
                if (bucket == null) {
                    return;
                }
                i -= 64;
            }
            bucket.BuiltInFictitiousFunctionClassFactory &= ~(1L << i);
        }

        public final boolean effectTypeIsVoIP(int i) {
            Bucket bucket = this;
            while (i >= 64) {
                if (bucket.ProtoBufTypeBuilder == null) {
                    bucket.ProtoBufTypeBuilder = new Bucket();
                }
                bucket = bucket.ProtoBufTypeBuilder;
                i -= 64;
            }
            return (bucket.BuiltInFictitiousFunctionClassFactory & (1L << i)) != 0;
        }

        // Inserts a bit at position i, shifting higher bits up and carrying into the next bucket.
        final void findIgnoreUnknownProperties(int i, boolean z) {
            Bucket bucket = this;
            while (true) {
                if (i < 64) {
                    long bits = bucket.BuiltInFictitiousFunctionClassFactory;
                    boolean carry = (java.lang.Long.MIN_VALUE & bits) != 0;
                    long lowMask = (1L << i) - 1;
                    bucket.BuiltInFictitiousFunctionClassFactory = ((bits & ~lowMask) << 1) | (bits & lowMask);
                    if (z) {
                        bucket.ProtoBufTypeBuilder(i);
                    } else {
                        bucket.findIgnoreUnknownProperties(i);
                    }
                    if (carry || bucket.ProtoBufTypeBuilder != null) {
                        if (bucket.ProtoBufTypeBuilder == null) {
                            bucket.ProtoBufTypeBuilder = new Bucket();
                        }
                        bucket = bucket.ProtoBufTypeBuilder;
                        i = 0;
                        z = carry;
                    } else {
                        return;
                    }
                } else {
                    if (bucket.ProtoBufTypeBuilder == null) {
                        bucket.ProtoBufTypeBuilder = new Bucket();
                    }
                    bucket = bucket.ProtoBufTypeBuilder;
                    i -= 64;
                }
            }
        }

        // Removes the bit at position i, shifting higher bits down; returns whether it was set.
        public final boolean native_onBookmarkMouseUpEvent(int i) {
            Bucket bucket = this;
            while (i >= 64) {
                if (bucket.ProtoBufTypeBuilder == null) {
                    bucket.ProtoBufTypeBuilder = new Bucket();
                }
                bucket = bucket.ProtoBufTypeBuilder;
                i -= 64;
            }
            long mask = 1L << i;
            long bits = bucket.BuiltInFictitiousFunctionClassFactory;
            boolean z = (bits & mask) != 0;
            long cleared = bits & ~mask;
            bucket.BuiltInFictitiousFunctionClassFactory = cleared;
            long lowMask = mask - 1;
            bucket.BuiltInFictitiousFunctionClassFactory = (cleared & lowMask) | java.lang.Long.rotateRight(cleared & ~lowMask, 1);
            if (bucket.ProtoBufTypeBuilder == null) {
                return z;
            }
            if (bucket.ProtoBufTypeBuilder.effectTypeIsVoIP(0)) {
                bucket.ProtoBufTypeBuilder(63);
            }
            bucket.ProtoBufTypeBuilder.native_onBookmarkMouseUpEvent(0);
            return z;
        }

        // Counts set bits below position i.
        final int BuiltInFictitiousFunctionClassFactory(int i) {
            Bucket next = this.ProtoBufTypeBuilder;
            if (next == null) {
                if (i >= 64) {
                    return java.lang.Long.bitCount(this.BuiltInFictitiousFunctionClassFactory);
                }
                return java.lang.Long.bitCount(this.BuiltInFictitiousFunctionClassFactory & ((1L << i) - 1));
            } else if (i < 64) {
                return java.lang.Long.bitCount(this.BuiltInFictitiousFunctionClassFactory & ((1L << i) - 1));
            } else {
                return next.BuiltInFictitiousFunctionClassFactory(i - 64) + java.lang.Long.bitCount(this.BuiltInFictitiousFunctionClassFactory);
            }
        }

        @Override
        public final String toString() {
            if (this.ProtoBufTypeBuilder == null) {
                return java.lang.Long.toBinaryString(this.BuiltInFictitiousFunctionClassFactory);
            }
            return this.ProtoBufTypeBuilder.toString() + "xx" + java.lang.Long.toBinaryString(this.BuiltInFictitiousFunctionClassFactory);
        }
    }

    public final int getChildPosition(View view) {
        int indexOfChild = this.native_onBookmarkMouseUpEvent.indexOfChild(view);
        if (indexOfChild == -1) {
            return -1;
        }
        if (this.effectTypeIsVoIP.effectTypeIsVoIP(indexOfChild)) {
            return -1;
        }
        return indexOfChild - this.effectTypeIsVoIP.BuiltInFictitiousFunctionClassFactory(indexOfChild);
    }

    @Override
    public String toString() {
        return this.effectTypeIsVoIP.toString() + ", hidden list:" + this.findIgnoreUnknownProperties.size();
    }

    public final void attachViewWithParams(View view, int i, ViewGroup.LayoutParams layoutParams, boolean hidden) {
        int index;
        if (i < 0) {
            index = this.native_onBookmarkMouseUpEvent.BuiltInFictitiousFunctionClassFactory();
        } else {
            index = BuiltInFictitiousFunctionClassFactory(i);
        }
        this.effectTypeIsVoIP.findIgnoreUnknownProperties(index, hidden);
        if (hidden) {
            this.findIgnoreUnknownProperties.add(view);
            this.native_onBookmarkMouseUpEvent.addHiddenView(view);
        }
        this.native_onBookmarkMouseUpEvent.attachChildWithParams(view, index, layoutParams);
    }
}
