/*
 * A contract for dispatching matchers and for handling items with targets.
 */
package o;

public interface Dispatcher {
    void dispatch(BasicPolymorphicTypeValidatorTypeMatcher matcher);

    void handle(HandledItem item, HandlingTarget target, OverlayLayoutParamsLayoutPosition.Options options);
}
