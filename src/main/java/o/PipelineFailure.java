/*
 * A PipelineException subtype that adds no fields or behavior.
 */
package o;

public class PipelineFailure extends PipelineException {
}
