package o;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintAttribute;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A curve-driven property that is applied to a view.
 */
public abstract class ViewProperty extends PropertySpline {

    /**
     * Applies the property on the target view.
     *
     * @param view     the view to apply the property on
     * @param progress the progress of the animation
     */
    public abstract void applyToView(View view, float progress);

    /**
     * Implementation of {@link ViewProperty} that sets View Alpha.
     * equivalent of View.setAlpha()
     */
    public static final class AlphaProperty extends ViewProperty {
        @Override
        public final void applyToView(View view, float progress) {
            view.setAlpha(interpolate(progress));
        }
    }

    /**
     * Implementation of {@link ViewProperty} that sets View Elevation.
     * equivalent of View.setElevation()
     */
    public static final class ElevationProperty extends ViewProperty {
        @Override
        public final void applyToView(View view, float progress) {
            // Elevation exists only from API 21; on older versions the view is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setElevation(interpolate(progress));
            }
        }
    }

    /**
     * Implementation of {@link ViewProperty} that sets View Rotation.
     * equivalent of View.setRotation()
     */
    public static final class RotationProperty extends ViewProperty {
        @Override
        public final void applyToView(View view, float progress) {
            view.setRotation(interpolate(progress));
        }
    }

    /**
     * Implementation of {@link ViewProperty} that sets View RotationX.
     * equivalent of View.setRotationX()
     */
    public static final class RotationXProperty extends ViewProperty {
        @Override
        public final void applyToView(View view, float progress) {
            view.setRotationX(interpolate(progress));
        }
    }

    /**
     * Implementation of {@link ViewProperty} that sets View RotationY.
     * equivalent of View.setRotationY()
     */
    public static final class RotationYProperty extends ViewProperty {
        @Override
        public final void applyToView(View view, float progress) {
            view.setRotationY(interpolate(progress));
        }
    }

    /**
     * Implementation of {@link ViewProperty} that sets View PivotX.
     * equivalent of View.setPivotX()
     */
    public static final class PivotXProperty extends ViewProperty {
        @Override
        public final void applyToView(View view, float progress) {
            view.setPivotX(interpolate(progress));
        }
    }

    /**
     * Implementation of {@link ViewProperty} that sets View PivotY.
     * equivalent of View.setPivotY()
     */
    public static final class PivotYProperty extends ViewProperty {
        @Override
        public final void applyToView(View view, float progress) {
            view.setPivotY(interpolate(progress));
        }
    }

    /**
     * Implementation of {@link ViewProperty} that sets View TranslationX.
     * equivalent of View.setTranslationX()
     */
    public static final class TranslationXProperty extends ViewProperty {
        @Override
        public final void applyToView(View view, float progress) {
            view.setTranslationX(interpolate(progress));
        }
    }

    /**
     * Implementation of {@link ViewProperty} that sets View TranslationY.
     * equivalent of View.setTranslationY()
     */
    public static final class TranslationYProperty extends ViewProperty {
        @Override
        public final void applyToView(View view, float progress) {
            view.setTranslationY(interpolate(progress));
        }
    }

    /**
     * Implementation of {@link ViewProperty} that sets View TranslationZ.
     * equivalent of View.setTranslationZ()
     */
    public static final class TranslationZProperty extends ViewProperty {
        @Override
        public final void applyToView(View view, float progress) {
            // Translation Z exists only from API 21; on older versions the view is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setTranslationZ(interpolate(progress));
            }
        }
    }

    /**
     * Implementation of {@link ViewProperty} that sets View ScaleX.
     * equivalent of View.setScaleX()
     */
    public static final class ScaleXProperty extends ViewProperty {
        @Override
        public final void applyToView(View view, float progress) {
            view.setScaleX(interpolate(progress));
        }
    }

    /**
     * Implementation of {@link ViewProperty} that sets View ScaleY.
     * equivalent of View.setScaleY()
     */
    public static final class ScaleYProperty extends ViewProperty {
        @Override
        public final void applyToView(View view, float progress) {
            view.setScaleY(interpolate(progress));
        }
    }

    /**
     * Implementation of {@link ViewProperty} that sets the progress, through MotionLayout.setProgress()
     * or a setProgress(float) method found by reflection.
     */
    public static final class ProgressProperty extends ViewProperty {
        /**
         * Set once lookup finds no setProgress(float); it is kept per instance, so this property
         * then stays idle even for other views.
         */
        private boolean reflectionFailed = false;

        @Override
        public final void applyToView(View view, float progress) {
            // MotionLayout is handled directly, avoiding reflection.
            if (view instanceof MotionLayout) {
                ((MotionLayout) view).setProgress(interpolate(progress));
            } else {
                // After a failed lookup, later calls return at once without trying again.
                if (reflectionFailed) {
                    return;
                }
                Method method = null;
                try {
                    // getMethod finds only public methods, inherited ones included; the lookup
                    // runs again on every call and is not cached.
                    method = view.getClass().getMethod("setProgress", new Class[]{float.class});
                } catch (NoSuchMethodException e) {
                    reflectionFailed = true;
                }
                if (method != null) {
                    try {
                        // Access and invocation failures are ignored and do not set
                        // reflectionFailed, so the next call tries again.
                        method.invoke(view, new Object[]{interpolate(progress)});
                    } catch (IllegalAccessException | InvocationTargetException e) {
                    }
                }

            }
        }
    }

    /**
     * Implementation of {@link ViewProperty} that does nothing.
     */
    public static final class NoOpProperty extends ViewProperty {
        @Override
        public final void applyToView(View view, float progress) {
        }
    }


    /**
     * Implementation of {@link ViewProperty} that sets a custom property on the view.
     */
    public static final class CustomProperty extends ViewProperty {
        private float[] values;
        private String attributeName;
        public SparseArray<ConstraintAttribute> attributes;

        public CustomProperty(String custom, SparseArray<ConstraintAttribute> attrList) {
            // The name is the second comma-separated field, so "CUSTOM,textColor" gives
            // "textColor"; a string without a comma throws ArrayIndexOutOfBoundsException.
            attributeName = custom.split(",")[1];
            attributes = attrList;
        }

        @Override
        public final void setup(int type) {
            // Needs at least one attribute; the first one's type sets the size of every row, so
            // all entries must share that type.
            int n = attributes.size();
            ConstraintAttribute att = attributes.valueAt(0);
            // Colors interpolate four channels, other attributes a single value.
            int dim;
            switch (att.removeAppearanceStreamGenerator) {
                case COLOR_TYPE:
                case COLOR_DRAWABLE_TYPE:
                    dim = 4;
                    break;
                default:
                    dim = 1;
                    break;
            }
            double[] pos = new double[n];
            values = new float[dim];
            double[][] splineData = new double[n][dim];

            for (int i = 0; i < n; i++) {
                int key = attributes.keyAt(i);
                att = attributes.valueAt(i);
                // Keys are percentages of progress, so key 25 gives position 0.25; SparseArray
                // keeps keys in ascending order, so positions ascend too.
                pos[i] = key * (1 / 100.0);
                // values serves as a scratch buffer for each entry and is copied into that entry's
                // row of the spline data.
                att.ProtoBufTypeBuilder(values);
                for (int j = 0; j < values.length; j++) {
                    splineData[i][j] = values[j];
                }
            }
            curve = CurveFit.get(type, pos, splineData);
        }

        @Override
        public final void setPoint(int key, float value) {
            // Points come only from the attribute list given to the constructor.
            throw new RuntimeException("don't call for custom attribute call setPoint(pos, ConstraintAttribute)");
        }

        @Override
        public final void applyToView(View view, float progress) {
            // setup must run first, since it creates the curve and the values array; the first
            // attribute applies the result, reusing the same array.
            curve.getPos(progress, values);
            ConstraintAttribute attribute = attributes.valueAt(0);
            attribute.EU_(view, values);
        }
    }
}
