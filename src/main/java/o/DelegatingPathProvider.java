/*
 * Resolves a path by passing the stored serializer and fresh default options to the stored step,
 * returning whatever that step produces.
 */
package o;

final class DelegatingPathProvider extends PathProvider
{
    private PathResult.Step step;
    private PathSerializer serializer;
    
    DelegatingPathProvider(final PathResult.Step step, final PathSerializer serializer) {
        super();
        this.step = step;
        this.serializer = serializer;
    }
    
    @Override
    final PathResult resolvePath() {
        // A new PathOptions is built on each call, so no options carry over between resolutions.
        return this.step.apply(this.serializer, new PathOptions());
    }
}
