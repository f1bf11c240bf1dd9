package app;

public interface SubscribeCallback {

    public void onSubscribe(DisposableResource disposable);
}
