// Stand-in for com.github.florent37:viewanimator, written here because no reachable registry
// serves it. It holds only what this app calls.
package com.github.florent37.viewanimator;

public class AnimationListener {

    public interface Start {
        void onStart();
    }

    public interface Stop {
        void onStop();
    }
}
