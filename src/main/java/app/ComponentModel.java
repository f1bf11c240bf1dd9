/*
 * Read-only view of a component: state, id, type, value, scale and metrics.
 */
package app;

public interface ComponentModel extends Component {
	ComponentState getState();

	String getId();

	ComponentType getType();

	ComponentValue getValue();

	float getScale();

	ComponentMetrics getMetrics();
}
