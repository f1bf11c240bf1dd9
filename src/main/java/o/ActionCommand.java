/*
 * Command that passes its action descriptor's value to the target, which must be a
 * Target.Receiver, with the completion wrapped in a Target.Wrapper.
 */
package o;

public final class ActionCommand implements Viewers.Command {
    public final ActionDescriptor action;

    public ActionCommand(ActionDescriptor actionDescriptor) {
        this.action = actionDescriptor;
    }

    @Override
    public final void execute(Object target, Completion completion) {
        ActionDescriptor descriptor = this.action;
        ((Target.Receiver) target).receive(descriptor.value, new Target.Wrapper(completion));
    }
}
