/*
 * Defines a work request whose builder sets the overwriting input merger on its work spec, then
 * constructs the request from the builder's id, work spec and tags.
 */
package o;

import androidx.work.OverwritingInputMerger;

public final class TaskRequest extends BaseWorkRequest {
    TaskRequest(Builder builder) {
        super(builder.id, builder.workSpec, builder.tags);
    }

    public static final class Builder extends BaseWorkRequest.Builder {
        public Builder(Class cls) {
            super(cls);
            // Set in the constructor, so every builder starts with this merger.
            this.workSpec.inputMergerClassName = OverwritingInputMerger.class.getName();
        }

        @Override
        final BaseWorkRequest buildInternal() {
            boolean backoffSet = this.backoffSet;
            return new TaskRequest(this);
        }

        @Override
        final BaseWorkRequest.Builder getThis() {
            return this;
        }
    }
}
