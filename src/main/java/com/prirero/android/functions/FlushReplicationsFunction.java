/*
 * Calls Replicator.invoke with the shared Replicator instance and false as its arguments, along
 * with fixed integer codes and the instance's identity hash.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import common.Replicator;

public class FlushReplicationsFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment fragment) {

        Object[] args = new Object[2];
        Replicator replicator = Replicator.getInstance();
        args[0] = replicator;
        args[1] = false;
        Replicator.invoke(args, 1064811283, -1064811283, System.identityHashCode(replicator));
    }
}
