/*
 * Callback with a single no-argument onComplete hook to signal completion.
 */
package o;

interface OnCompleteListener {
    void onComplete();
}
