/*
 * A single-method listener that receives one CallbackResult through onResult.
 */
package common;

public interface ResultCallback {
    void onResult(CallbackResult result);
}
