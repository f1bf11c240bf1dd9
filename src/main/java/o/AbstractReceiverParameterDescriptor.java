/*
 * Extends ButtonToolbarBinding with a getter for an annotation aggregation strategy.
 */
package o;

import com.pspdfkit.configuration.annotations.AnnotationAggregationStrategy;

public interface AbstractReceiverParameterDescriptor extends ButtonToolbarBinding {

    AnnotationAggregationStrategy getAnnotationAggregationStrategy();
}
