/*
 * Visitor with one visit overload for each of 23 node types, so an implementation handles each
 * kind in a separate method.
 */
package o;

/**
 * The overload is picked at compile time from the argument's static type, so a caller holding a
 * node only as a supertype cannot reach these methods without a cast or a dispatch inside the
 * node.
 */
public interface Visitor {
    void visit(MatcherMatchResultgroups1 node);

    void visit(MediaConstraints node);

    void visit(PipelineException node);

    void visit(StringValue node);

    void visit(abExternalSyntheticLambda0 node);

    void visit(getRelativePath node);

    void visit(needsRefresh node);

    void visit(FlowableGroupJoinGroupJoinSubscription node);

    void visit(getSubfilter node);

    void visit(getWorkSpecs node);

    void visit(showAccountLoginFragment node);

    void visit(accessgetAdapterCollectionp node);

    void visit(executeAppScriptFlow node);

    void visit(parseAll node);

    void visit(HybridEncrypt node);

    void visit(MediaUtilsVideoCodecType node);

    void visit(didFinishLoadingAsset node);

    void visit(getLabelActionView node);

    void visit(getNotRegistered_0d7_KjU node);

    void visit(lambdashowToastMessage5 node);

    void visit(RelativeSizeSpan node);

    void visit(hasCrashDataForCurrentSession node);

    void visit(setUpceMinConsistentLines node);
}
