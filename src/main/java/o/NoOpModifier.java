package o;

/**
 * A {@link Source.Factory} that cannot create sources and ignores all settings.
 */
@Deprecated
public interface NoOpModifier extends Source.Factory {

  /**
   * The setters return this same instance and change nothing; createSource always throws
   * UnsupportedOperationException.
   */
  NoOpModifier NO_OP = new NoOpModifier() {

    @Override
    public final Source createSource(
      SourceItem item) {
      throw new UnsupportedOperationException();
    }

    @Override
    public final Source.Factory setConfig(
      FactoryConfig config) {
      return this;
    }

    @Override
    public final Source.Factory setPolicy(
      FactoryPolicy anchor) {
      return this;
    }
  };
}
