/*
 * Builds a BackgroundTask on demand from five providers, one per constructor argument. Each get
 * call asks every provider for a value at that moment and passes them in order: executor, event
 * serializer, millis, string array writer and patch. Whether tasks share these objects depends on
 * what the providers return.
 */
package o;

import java.util.concurrent.Executor;

public final class BackgroundTaskFactory implements InstanceFactory<BackgroundTask> {
    private final InstanceProvider<Executor> executorProvider;
    private final InstanceProvider<EventSerializer> serializerProvider;
    private final InstanceProvider<Millis> millisProvider;
    private final InstanceProvider<StringArrayWriter> stringArrayProvider;
    private final InstanceProvider<Patch> patchProvider;

    public BackgroundTaskFactory(InstanceProvider<Executor> executorProvider, InstanceProvider<EventSerializer> serializerProvider, InstanceProvider<Millis> millisProvider, InstanceProvider<StringArrayWriter> stringArrayProvider, InstanceProvider<Patch> patchProvider) {
        this.executorProvider = executorProvider;
        this.serializerProvider = serializerProvider;
        this.millisProvider = millisProvider;
        this.stringArrayProvider = stringArrayProvider;
        this.patchProvider = patchProvider;
    }

    @Override
    public final Object get() {
        return new BackgroundTask(this.executorProvider.get(), this.serializerProvider.get(), this.millisProvider.get(), this.stringArrayProvider.get(), this.patchProvider.get());
    }
}
