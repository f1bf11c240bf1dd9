/*
 * Declares binding to a MobileSegmentTextPosition, with a callback that gets, sets and reports
 * item selectability.
 */
package o;

public interface ItemSelectable {

  public static interface Callback {
    SeparatorListItem getItem();

    boolean isSelectable();

    void setItem(SeparatorListItem list);
  }

  void bind(MobileSegmentTextPosition mobileTextPosTableRequest);
}
