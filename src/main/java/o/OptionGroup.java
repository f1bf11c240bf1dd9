/*
 * A builder node holding a group of Option values plus a title, an icon and a separator flag.
 * Title and icon stay at -1 until set, and each setter returns this so calls can be chained.
 */
package o;

public final class OptionGroup extends Builder {
    final Option[] options;
    int title = -1;
    int icon = -1;
    boolean separator = false;

    public OptionGroup(Option... options) {
        this.options = options;
    }

    @Override
    public final Builder setFirst(int value) {
        title = value;
        return this;
    }

    @Override
    public final Builder setSecond(int value) {
        icon = value;
        return this;
    }

    @Override
    public final Builder setFlag() {
        separator = true;
        return this;
    }
}
