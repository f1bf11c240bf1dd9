package o;

/**
 * Base for four-float value types; wrap reads the four values of any FloatQuad, first to fourth,
 * into a new SimpleFloatQuad.
 */
public abstract class FloatSerializerBase implements FloatQuad {
    public static FloatQuad wrap(FloatQuad values) {
        return new SimpleFloatQuad(values.first(), values.second(),
                values.third(), values.fourth());
    }

    @Override
    public abstract float second();

    @Override
    public abstract float fourth();

    @Override
    public abstract float first();

    @Override
    public abstract float third();
}
