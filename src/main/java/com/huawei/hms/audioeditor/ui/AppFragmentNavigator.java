/*
 * Keeps its own stack of destination ids next to the fragments it manages: navigate pushes an id
 * and popBackStack pops one. Each fragment is found again by its destination id written as a
 * decimal string, which serves as its tag. The stack goes into the navigator's saved state under
 * KEY_APP_BACK_STACK and is read back on restore, top first, so the order survives recreation.
 * navigate and popBackStack both do nothing once the FragmentManager has saved its state.
 */
package com.huawei.hms.audioeditor.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import java.util.ArrayDeque;

/**
 * The editor's panel navigator: each destination's fragment is made once and then kept, hidden
 * while another one is shown, so a panel keeps its state and hears onHiddenChanged when it comes
 * and goes. Going back hides the top panel and shows the one below.
 */
@Navigator.Name("fragment")
public class AppFragmentNavigator extends FragmentNavigator {
    private final Context context;

    private final FragmentManager fragmentManager;

    private final int containerId;

    /**
     * The top sits at the head: push adds there and iteration starts there, which onSaveState and
     * onRestoreState rely on.
     */
    private final ArrayDeque<Integer> backStack = new ArrayDeque<>();

    private static final String KEY_APP_BACK_STACK = "appFragmentNavigator:backStack";

    public AppFragmentNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
        @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        // A transaction committed after state is saved throws, so the call is dropped and null
        // tells the caller nothing was navigated.
        if (fragmentManager.isStateSaved()) {
            return null;
        }
        // The tag is the destination id as text, e.g. id 42 gives "42". popBackStack builds the
        // same string to find the fragment again.
        String tag = String.valueOf(destination.getId());
        Fragment current = fragmentManager.getPrimaryNavigationFragment();
        Fragment target = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Skipped when the target is already on top, so navigating to the current panel does not
        // hide it.
        if (current != null && current != target) {
            transaction.hide(current);
        }
        if (target == null) {
            // Args are set only when the fragment is first created. A later navigation to the same
            // destination reuses it and keeps its first args.
            target = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), destination.getClassName());
            target.setArguments(args);
            transaction.add(containerId, target, tag);
        } else {
            transaction.show(target);
        }
        transaction.setPrimaryNavigationFragment(target);
        transaction.setReorderingAllowed(true);
        transaction.commit();
        // Pushed even when the target was already showing, so each call adds one entry, and one
        // back press is needed per call.
        backStack.push(destination.getId());
        return destination;
    }

    @Override
    public boolean popBackStack() {
        if (backStack.isEmpty() || fragmentManager.isStateSaved()) {
            return false;
        }
        Fragment top = fragmentManager.findFragmentByTag(String.valueOf(backStack.pop()));
        // Peek, not pop: the panel below stays on the stack as the new top.
        Fragment below = backStack.isEmpty() ? null : fragmentManager.findFragmentByTag(String.valueOf(backStack.peek()));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Equal when one panel was navigated to twice in a row; it then stays shown instead of
        // being hidden.
        if (top != null && top != below) {
            transaction.hide(top);
        }
        if (below != null) {
            transaction.show(below);
        }
        // When the stack is now empty, below is null and the primary navigation fragment is
        // cleared.
        transaction.setPrimaryNavigationFragment(below);
        transaction.setReorderingAllowed(true);
        transaction.commit();
        // True once an id has been popped, even if no fragment had its tag.
        return true;
    }

    @Nullable
    @Override
    public Bundle onSaveState() {
        Bundle state = super.onSaveState();
        // Falls back to a new Bundle when super gives none, so the stack is still saved.
        if (state == null) {
            state = new Bundle();
        }
        int[] ids = new int[backStack.size()];
        int i = 0;
        // Iterates from the top, so ids[0] is the most recent destination.
        for (Integer id : backStack) {
            ids[i++] = id;
        }
        state.putIntArray(KEY_APP_BACK_STACK, ids);
        return state;
    }

    @Override
    public void onRestoreState(@NonNull Bundle savedState) {
        super.onRestoreState(savedState);
        int[] ids = savedState.getIntArray(KEY_APP_BACK_STACK);
        if (ids != null) {
            // Cleared only when the key is present. addLast puts ids[0] back on top, matching the
            // order onSaveState wrote.
            backStack.clear();
            for (int id : ids) {
                backStack.addLast(id);
            }
        }
    }
}
