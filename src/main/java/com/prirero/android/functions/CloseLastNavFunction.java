package com.prirero.android.functions;

import common.Logger;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import o.FunctionDispatcher;

/**
 * Function for closing the last navigation
 *
 */
public class CloseLastNavFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment fragment) {
        CloseParams params = this.getParameters(CloseParams.class);

        // Get the event specs, if any
        List<NavEvent> navEvent = null;
        if (params != null) {
            navEvent = params.getNavEventSpecs();
        }
        RenderValues rv = new RenderValues();

        try {
            NavHostFragment.findNavController(fragment).popBackStack();
            FunctionDispatcher.dispatchEvents(navEvent, NavEvent.NavEventType.Success, rv, fragment.getContext());
        } catch(Exception e){
            Logger.reportException(e, "Unable to pop backstack!");
            FunctionDispatcher.dispatchEvents(navEvent, NavEvent.NavEventType.Fail, rv, fragment.getContext());
        }
    }

    /**
     * Contains the parameters supplied to the close last nav call.
     *
     */
    public static class CloseParams {

        @JsonProperty("on")
        List<NavEvent> mNavEventSpecs;

        /**
         * Gets the navEvent parameters (i.e. the "on" object)
         */
        public List<NavEvent> getNavEventSpecs(){
            return mNavEventSpecs;
        }
    }
}
