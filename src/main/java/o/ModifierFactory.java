package o;

public interface ModifierFactory {

  public en combine(en other, ek alignment);

  public en wrap(en previous);
}
