/*
 * Implements TransitionHelper on top of android.transition framework classes. Every transition
 * arrives as Object and is cast to Transition or TransitionSet. The methods wrap and merge
 * transitions into sets, either running together or ordered, and push target views down through
 * nested sets. They also swap one target list for another, set fixed or live epicenters, and
 * attach listeners that change targets or visibility, or run a callback, at the start or end of a
 * transition. Target assignment and exchange skip any leaf transition that already selects targets
 * by id, name or type.
 */
package app;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

class FrameworkTransitionHelper extends TransitionHelper {
    @Override // app.TransitionHelper
    public boolean canHandle(Object transitionObject) {
        return transitionObject instanceof Transition;
    }

    @Override // app.TransitionHelper
    public Object cloneTransition(Object transitionObject) {
        if (transitionObject != null) {
            return ((Transition) transitionObject).clone();
        }
        return null;
    }

    @Override // app.TransitionHelper
    public Object wrapInSet(Object transitionObject) {
        if (transitionObject == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) transitionObject);
        return transitionSet;
    }

    @Override // app.TransitionHelper
    public void removeTargets(Object transitionObject, final View view, final ArrayList<View> views) {
        TransitionSet transitionSet = (TransitionSet) transitionObject;
        List<View> targets = transitionSet.getTargets();
        // getTargets is edited in place, so clearing it drops the set's earlier targets before the
        // list is refilled.
        targets.clear();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            collectTransitioningViews(targets, views.get(i));
        }
        targets.add(view);
        // The caller's list is mutated here, so the caller sees view added after this call.
        views.add(view);
        addTargetList(transitionSet, views);
    }

    @Override // app.TransitionHelper
    public void removeTargetView(Object transitionObject, View view) {
        if (view != null) {
            final Rect rect = new Rect();
            calculateScreenRect(view, rect);
            ((Transition) transitionObject).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override // android.transition.Transition.EpicenterCallback
                public Rect onGetEpicenter(Transition transition) {
                    return rect;
                }
            });
        }
    }

    @Override // app.TransitionHelper
    public void addTargetList(Object transitionObject, ArrayList<View> views) {
        Transition transition = (Transition) transitionObject;
        if (transition == null) {
            return;
        }
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            for (int i = 0; i < transitionCount; i++) {
                addTargetList(transitionSet.getTransitionAt(i), views);
            }
        } else if (!hasTargetFilters(transition) && isNullOrEmpty(transition.getTargets())) {
            int size = views.size();
            for (int i = 0; i < size; i++) {
                transition.addTarget(views.get(i));
            }
        }
    }

    /**
     * True when any of the id, name or type target lists has entries.
     */
    private static boolean hasTargetFilters(Transition transition) {
        return !isNullOrEmpty(transition.getTargetIds()) || !isNullOrEmpty(transition.getTargetNames()) || !isNullOrEmpty(transition.getTargetTypes());
    }

    @Override // app.TransitionHelper
    public Object mergeTogether(Object first, Object second, Object third) {
        TransitionSet transitionSet = new TransitionSet();
        if (first != null) {
            transitionSet.addTransition((Transition) first);
        }
        if (second != null) {
            transitionSet.addTransition((Transition) second);
        }
        if (third != null) {
            transitionSet.addTransition((Transition) third);
        }
        return transitionSet;
    }

    @Override // app.TransitionHelper
    public void addTargets(Object transitionObject, final View view, final ArrayList<View> views) {
        ((Transition) transitionObject).addListener(new Transition.TransitionListener() {
            @Override // android.transition.Transition.TransitionListener
            public void onTransitionStart(Transition transition) {
                ListenerHelper.removeListenerFrom(transition, this);
                ListenerHelper.addListenerTo(transition, this);
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionEnd(Transition transition) {
                ListenerHelper.removeListenerFrom(transition, this);
                view.setVisibility(8);
                int size = views.size();
                for (int i = 0; i < size; i++) {
                    ((View) views.get(i)).setVisibility(0);
                }
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionCancel(Transition transition) {
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionPause(Transition transition) {
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    @Override // app.TransitionHelper
    public Object mergeOrdered(Object first, Object second, Object third) {
        Transition transition = (Transition) first;
        Transition secondTransition = (Transition) second;
        Transition thirdTransition = (Transition) third;
        if (transition == null || secondTransition == null) {
            transition = transition != null ? transition : secondTransition;
        } else {
            transition = new TransitionSet().addTransition(transition).addTransition(secondTransition).setOrdering(1);
        }
        if (thirdTransition == null) {
            return transition;
        }
        TransitionSet transitionSet = new TransitionSet();
        if (transition != null) {
            transitionSet.addTransition(transition);
        }
        transitionSet.addTransition(thirdTransition);
        return transitionSet;
    }

    @Override // app.TransitionHelper
    public void beginDelayedTransition(ViewGroup viewGroup, Object transitionObject) {
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) transitionObject);
    }

    @Override // app.TransitionHelper
    public void scheduleRemoveTargets(Object transitionObject, final Object enterTransition, final ArrayList<View> enterTargets, final Object exitTransition, final ArrayList<View> exitTargets, final Object sharedTransition, final ArrayList<View> sharedTargets) {
        ((Transition) transitionObject).addListener(new Transition.TransitionListener() {
            @Override // android.transition.Transition.TransitionListener
            public void onTransitionEnd(Transition transition) {
                ListenerHelper.removeListenerFrom(transition, this);
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionStart(Transition transition) {
                Object enter = enterTransition;
                if (enter != null) {
                    FrameworkTransitionHelper.this.exchangeTargets(enter, enterTargets, null);
                }
                Object exit = exitTransition;
                if (exit != null) {
                    FrameworkTransitionHelper.this.exchangeTargets(exit, exitTargets, null);
                }
                Object shared = sharedTransition;
                if (shared != null) {
                    FrameworkTransitionHelper.this.exchangeTargets(shared, sharedTargets, null);
                }
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionCancel(Transition transition) {
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionPause(Transition transition) {
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    @Override // app.TransitionHelper
    public void setCompletionListener(Fragment fragment, Object transitionObject, CancellationToken cancellationToken, final java.lang.Runnable runnable) {
        ((Transition) transitionObject).addListener(new Transition.TransitionListener() {
            @Override // android.transition.Transition.TransitionListener
            public void onTransitionStart(Transition transition) {
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionEnd(Transition transition) {
                runnable.run();
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionCancel(Transition transition) {
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionPause(Transition transition) {
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    @Override // app.TransitionHelper
    public void replaceTargetsInSet(Object transitionObject, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        TransitionSet transitionSet = (TransitionSet) transitionObject;
        if (transitionSet != null) {
            transitionSet.getTargets().clear();
            transitionSet.getTargets().addAll(newTargets);
            exchangeTargets(transitionSet, oldTargets, newTargets);
        }
    }

    /**
     * A leaf changes only if its targets have the same size as oldTargets and contain all of them.
     * New targets are added before the old ones are removed. For example, targets [a, b] with old
     * [b, a] and new [c] first become [a, b, c], then [c].
     */
    public void exchangeTargets(Object transitionObject, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        Transition transition = (Transition) transitionObject;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            for (int i = 0; i < transitionCount; i++) {
                exchangeTargets(transitionSet.getTransitionAt(i), oldTargets, newTargets);
            }
        } else if (!hasTargetFilters(transition)) {
            List<View> targets = transition.getTargets();
            if (targets != null && targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                int size = newTargets == null ? 0 : newTargets.size();
                for (int i = 0; i < size; i++) {
                    transition.addTarget(newTargets.get(i));
                }
                for (int index = oldTargets.size() - 1; index >= 0; index--) {
                    transition.removeTarget(oldTargets.get(index));
                }
            }
        }
    }

    @Override // app.TransitionHelper
    public void addTargetView(Object transitionObject, View view) {
        if (transitionObject != null) {
            ((Transition) transitionObject).addTarget(view);
        }
    }

    @Override // app.TransitionHelper
    public void setEpicenterRect(Object transitionObject, final Rect epicenter) {
        if (transitionObject != null) {
            ((Transition) transitionObject).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override // android.transition.Transition.EpicenterCallback
                public Rect onGetEpicenter(Transition transition) {
                    Rect rect = epicenter;
                    if (rect == null || rect.isEmpty()) {
                        return null;
                    }
                    return epicenter;
                }
            });
        }
    }

    /**
     * Static pass-throughs to addListener and removeListener, used by the anonymous listeners
     * above.
     */
    static class ListenerHelper {
        static void addListenerTo(Transition transition, Transition.TransitionListener transitionListener) {
            transition.addListener(transitionListener);
        }

        static void removeListenerFrom(Transition transition, Transition.TransitionListener transitionListener) {
            transition.removeListener(transitionListener);
        }
    }
}
