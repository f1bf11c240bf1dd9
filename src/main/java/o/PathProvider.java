package o;

/**
 * Produces a PathResult on demand, and subclasses decide how.
 */
abstract class PathProvider
{
    abstract PathResult resolvePath();
}
