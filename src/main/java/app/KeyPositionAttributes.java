/*
 * Holds one MotionLayout key-position keyframe and fills it from XML attributes.
 * loadFromAttributes resolves each styled attribute index through the static AttributeMapping
 * table to a small code and stores the value in the matching field; float fields left unset stay
 * NaN. copy moves state between instances, and duplicate and clone both build a fresh instance and
 * copy into it.
 */
package app;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.R;

import java.util.HashMap;

public class KeyPositionAttributes extends PositionKeyBase {
    /**
     * transitionEasing stays null and pathMotionArc stays -1 until XML or copy sets them.
     */
    String transitionEasing = null;
    int pathMotionArc = -1;
    int drawPath = 0;
    /**
     * NaN marks a float that XML did not set.
     */
    float percentWidth = Float.NaN;
    float percentHeight = Float.NaN;
    float percentX = Float.NaN;
    float percentY = Float.NaN;
    float pathRotate = Float.NaN;
    float fitType = Float.NaN;
    int keyPositionType = 0;
    private float pivotX = Float.NaN;
    private float pivotY = Float.NaN;

    /**
     * Sets the inherited type field to 2 for this kind of key.
     */
    public KeyPositionAttributes() {
        this.type = 2;
    }

    @Override
    public final void loadFromAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.KeyPosition);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            // An index missing from attrMap reads as 0, which falls to the default branch and is
            // ignored.
            switch (AttributeMapping.attrMap.get(index)) {
                case 1:
                    // With this flag set, the target is read as a resource id first, and the
                    // string form is used only when the id comes back -1. Otherwise the peeked
                    // value type decides: type 3 reads a string, and any other type reads a
                    // resource id.
                    if (MotionLayout.BuiltInFictitiousFunctionClassFactory) {
                        this.targetId = obtainStyledAttributes.getResourceId(index, this.targetId);
                        if (this.targetId == -1) {
                            this.targetString = obtainStyledAttributes.getString(index);
                            break;
                        } else {
                            break;
                        }
                    } else if (obtainStyledAttributes.peekValue(index).type == 3) {
                        this.targetString = obtainStyledAttributes.getString(index);
                        break;
                    } else {
                        this.targetId = obtainStyledAttributes.getResourceId(index, this.targetId);
                        break;
                    }
                case 2:
                    this.framePosition = obtainStyledAttributes.getInt(index, this.framePosition);
                    break;
                case 3:
                    if (obtainStyledAttributes.peekValue(index).type == 3) {
                        this.transitionEasing = obtainStyledAttributes.getString(index);
                        break;
                    } else {
                        // A non-string easing is an integer index into EasingFunction.NAMES, so it
                        // must lie within that array.
                        this.transitionEasing = EasingFunction.NAMES[obtainStyledAttributes.getInteger(index, 0)];
                        break;
                    }
                case 4:
                    this.curveFit = obtainStyledAttributes.getInteger(index, this.curveFit);
                    break;
                case 5:
                    this.drawPath = obtainStyledAttributes.getInt(index, this.drawPath);
                    break;
                case 6:
                    this.percentX = obtainStyledAttributes.getFloat(index, this.percentX);
                    break;
                case 7:
                    this.percentY = obtainStyledAttributes.getFloat(index, this.percentY);
                    break;
                case 8:
                    // sizePercent sets width and height to the same value, with the current
                    // percentHeight as the fallback; for example, 0.5 gives both 0.5. A
                    // percentWidth or percentHeight that the loop reaches afterwards overrides its
                    // half.
                    this.percentWidth = obtainStyledAttributes.getFloat(index, this.percentHeight);
                    this.percentHeight = this.percentWidth;
                    break;
                case 9:
                    this.keyPositionType = obtainStyledAttributes.getInt(index, this.keyPositionType);
                    break;
                case 10:
                    this.pathMotionArc = obtainStyledAttributes.getInt(index, this.pathMotionArc);
                    break;
                case 11:
                    this.percentWidth = obtainStyledAttributes.getFloat(index, this.percentWidth);
                    break;
                case 12:
                    this.percentHeight = obtainStyledAttributes.getFloat(index, this.percentHeight);
                    break;
                default:
                    AttributeMapping.attrMap.get(index);
                    break;
            }
        }
        int framePosition = this.framePosition;
    }

    @Override
    public final void addValues(HashMap<String, SplineSet> hashMap) {
    }

    @Override
    public final MotionKey copy(MotionKey motionKey) {
        // Copies the base state first and then each field below. The argument must be a
        // KeyPositionAttributes, or the cast throws ClassCastException.
        super.copy(motionKey);
        KeyPositionAttributes keyPositionAttributes = (KeyPositionAttributes) motionKey;
        this.transitionEasing = keyPositionAttributes.transitionEasing;
        this.pathMotionArc = keyPositionAttributes.pathMotionArc;
        this.drawPath = keyPositionAttributes.drawPath;
        this.percentWidth = keyPositionAttributes.percentWidth;
        this.percentHeight = keyPositionAttributes.percentHeight;
        this.percentX = keyPositionAttributes.percentX;
        this.percentY = keyPositionAttributes.percentY;
        this.pathRotate = keyPositionAttributes.pathRotate;
        this.fitType = keyPositionAttributes.fitType;
        this.pivotX = keyPositionAttributes.pivotX;
        this.pivotY = keyPositionAttributes.pivotY;
        return this;
    }

    @Override
    public final MotionKey duplicate() {
        // Returns a new instance filled by copy from this one.
        return new KeyPositionAttributes().copy(this);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds the clone the same way as duplicate rather than through Object.clone.
        return new KeyPositionAttributes().copy(this);
    }

    /**
     * Static table from styleable indices to the switch codes used in loadFromAttributes; each of
     * the codes 1 to 12 maps to exactly one attribute.
     */
    static final class AttributeMapping {
        private static SparseIntArray attrMap;

        static {
            SparseIntArray sparseIntArray = new SparseIntArray();
            attrMap = sparseIntArray;
            sparseIntArray.append(R.styleable.KeyPosition_motionTarget, 1);
            attrMap.append(R.styleable.KeyPosition_framePosition, 2);
            attrMap.append(R.styleable.KeyPosition_transitionEasing, 3);
            attrMap.append(R.styleable.KeyPosition_curveFit, 4);
            attrMap.append(R.styleable.KeyPosition_drawPath, 5);
            attrMap.append(R.styleable.KeyPosition_percentX, 6);
            attrMap.append(R.styleable.KeyPosition_percentY, 7);
            attrMap.append(R.styleable.KeyPosition_keyPositionType, 9);
            attrMap.append(R.styleable.KeyPosition_sizePercent, 8);
            attrMap.append(R.styleable.KeyPosition_percentWidth, 11);
            attrMap.append(R.styleable.KeyPosition_percentHeight, 12);
            attrMap.append(R.styleable.KeyPosition_pathMotionArc, 10);
        }
    }
}
