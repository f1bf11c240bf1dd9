/*
 * Keeps one SubTitle reference set at construction and exposes no accessor.
 */
package o;

public final class SubTitleHolder {
    private final SubTitle subTitle;

    public SubTitleHolder(SubTitle subTitle) {
        this.subTitle = subTitle;
    }
}
