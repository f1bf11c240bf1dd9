/*
 * Ties a guideline's single dependency node to a node of its parent in one of three ways. It can
 * use the parent's start node with begin stored on it, the parent's end node with the negated end
 * stored, or the end node scaled by guidePercent when neither is set. effectTypeIsVoIP wires that
 * node into the graph, removeAppearanceStreamGenerator computes its value in the scaled case, and
 * BuiltInFictitiousFunctionClassFactory copies the resolved value onto the widget. Orientation 1
 * works through the OverwritingInputMerger runs of parent and widget, and any other value uses
 * their setResetBlock runs. Each link is stored on both nodes: the depended-on node goes in
 * OverwritingInputMerger and the dependent in ProtoBufTypeBuilder.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

public final class GuidelineRun extends WidgetRun {
    /**
     * The OverwritingInputMerger run has three nodes reset, its toViewConnectivity nulled and
     * onScreenBlur cleared, while the setResetBlock run only gets its reset call, whatever the
     * orientation.
     */
    public GuidelineRun(final ConstraintWidget constraintWidget) {
        super(constraintWidget);
        // Reset both runs of the widget before taking the guideline's orientation.
        final WidgetRun horizontalRun = constraintWidget.OverwritingInputMerger;
        horizontalRun.toViewConnectivity = null;
        horizontalRun.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.native_onBookmarkMouseUpEvent();
        horizontalRun.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent();
        horizontalRun.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent();
        horizontalRun.onScreenBlur = false;
        constraintWidget.setResetBlock.native_onBookmarkMouseUpEvent();
        // Stored as given, but the methods below read orientation from the widget again and test
        // only for 1, so any other value takes the setResetBlock path.
        this.setIconSize = ((GuidelineWidget) constraintWidget).orientation;
    }

    /**
     * Must run before removeAppearanceStreamGenerator, which reads index 0 of the node's
     * OverwritingInputMerger list. Each branch here adds exactly one entry there, the parent node,
     * while the widget's own start and end nodes go only into ProtoBufTypeBuilder.
     */
    @Override // androidx.constraintlayout.core.widgets.analyzer.WidgetRun
    public final void effectTypeIsVoIP() {
        final GuidelineWidget guideline = (GuidelineWidget) this.accessconstructMessage;
        final int begin = guideline.begin;
        final int end = guideline.end;
        final float guidePercent = guideline.guidePercent;
        if (guideline.orientation == 1) {
            // begin wins over end when both are set, and -1 in either field means unset.
            if (begin != -1) {
                this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.OverwritingInputMerger.add(this.accessconstructMessage.M.OverwritingInputMerger.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2);
                this.accessconstructMessage.M.OverwritingInputMerger.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.ProtoBufTypeBuilder.add(this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2);
                this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.BuiltInFictitiousFunctionClassFactory = begin;
            }
            else if (end != -1) {
                this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.OverwritingInputMerger.add(this.accessconstructMessage.M.OverwritingInputMerger.native_onBookmarkMouseUpEvent);
                this.accessconstructMessage.M.OverwritingInputMerger.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder.add(this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2);
                this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.BuiltInFictitiousFunctionClassFactory = -end;
            }
            else {
                // With neither begin nor end set, the node is flagged and its value is left to
                // removeAppearanceStreamGenerator, which scales this parent end node by
                // guidePercent.
                this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.findIgnoreUnknownProperties = true;
                this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.OverwritingInputMerger.add(this.accessconstructMessage.M.OverwritingInputMerger.native_onBookmarkMouseUpEvent);
                this.accessconstructMessage.M.OverwritingInputMerger.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder.add(this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2);
            }
            // The widget's own start and end nodes both become dependents of the guideline node,
            // and each lists the guideline node as its dependency.
            final DependencyNode start = this.accessconstructMessage.OverwritingInputMerger.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2;
            this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.ProtoBufTypeBuilder.add(start);
            start.OverwritingInputMerger.add(this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2);
            final DependencyNode end2 = this.accessconstructMessage.OverwritingInputMerger.native_onBookmarkMouseUpEvent;
            this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.ProtoBufTypeBuilder.add(end2);
            end2.OverwritingInputMerger.add(this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2);
        }
        else {
            // Mirrors the branch above with the setResetBlock runs in place of
            // OverwritingInputMerger, keeping the same begin, end and percent priority.
            if (begin != -1) {
                this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.OverwritingInputMerger.add(this.accessconstructMessage.M.setResetBlock.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2);
                this.accessconstructMessage.M.setResetBlock.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.ProtoBufTypeBuilder.add(this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2);
                this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.BuiltInFictitiousFunctionClassFactory = begin;
            }
            else if (end != -1) {
                this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.OverwritingInputMerger.add(this.accessconstructMessage.M.setResetBlock.native_onBookmarkMouseUpEvent);
                this.accessconstructMessage.M.setResetBlock.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder.add(this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2);
                this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.BuiltInFictitiousFunctionClassFactory = -end;
            }
            else {
                this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.findIgnoreUnknownProperties = true;
                this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.OverwritingInputMerger.add(this.accessconstructMessage.M.setResetBlock.native_onBookmarkMouseUpEvent);
                this.accessconstructMessage.M.setResetBlock.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder.add(this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2);
            }
            final DependencyNode start2 = this.accessconstructMessage.setResetBlock.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2;
            this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.ProtoBufTypeBuilder.add(start2);
            start2.OverwritingInputMerger.add(this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2);
            final DependencyNode end3 = this.accessconstructMessage.setResetBlock.native_onBookmarkMouseUpEvent;
            this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.ProtoBufTypeBuilder.add(end3);
            end3.OverwritingInputMerger.add(this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2);
        }
    }

    /**
     * Writes the node's setCurrentDocument value to the widget. Orientation 1 goes through
     * removeAppearanceStreamGenerator(int) and any other value through setIconSize(int), matching
     * the runs chosen in effectTypeIsVoIP.
     */
    @Override // androidx.constraintlayout.core.widgets.analyzer.WidgetRun
    public final void BuiltInFictitiousFunctionClassFactory() {
        if (((GuidelineWidget) this.accessconstructMessage).orientation == 1) {
            this.accessconstructMessage.removeAppearanceStreamGenerator(this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.setCurrentDocument);
        }
        else {
            this.accessconstructMessage.setIconSize(this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.setCurrentDocument);
        }
    }

    /**
     * Resets only the guideline's own node, and the parent and widget nodes linked to it keep
     * their lists.
     */
    @Override // androidx.constraintlayout.core.widgets.analyzer.WidgetRun
    public final void native_onBookmarkMouseUpEvent() {
        this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.native_onBookmarkMouseUpEvent();
    }

    /**
     * Always false for a guideline run.
     */
    @Override // androidx.constraintlayout.core.widgets.analyzer.WidgetRun
    public final boolean findIgnoreUnknownProperties() {
        return false;
    }

    @Override // androidx.constraintlayout.core.widgets.analyzer.WidgetRun
    public final void removeAppearanceStreamGenerator() {
        // Nothing is computed unless the node's toViewConnectivity flag is set and its
        // removeAppearanceStreamGenerator flag is still clear.
        if (!this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.toViewConnectivity) {
            return;
        }
        if (this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.removeAppearanceStreamGenerator) {
            return;
        }
        // Position is the first dependency's value scaled by the guide percent, rounded.
        final DependencyNode dependencyNode = this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.OverwritingInputMerger.get(0);
        final GuidelineWidget guideline = (GuidelineWidget) this.accessconstructMessage;
        // Adding 0.5 before the int cast rounds: a parent value of 300 with guidePercent 0.333
        // gives 99.9 + 0.5 = 100.4, so 100. The cast truncates toward zero, so this rounds half up
        // only for non-negative products.
        this.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.ProtoBufTypeBuilder((int)(dependencyNode.setCurrentDocument * guideline.guidePercent + 0.5f));
    }
}
