/*
 * Exception type that adds nothing beyond what PipelineException provides.
 */
package o;

public class QrImageException extends PipelineException {
}
