/*
 * Ignores the descriptor and context and returns a new FragmentInfo on each call.
 */
package o;

public final class FragmentInfoFactory implements InstanceFactory {

    @Override
    public Object create(InstanceDescriptor descriptor, InstanceContext context) {
        return new FragmentInfo();
    }
}
