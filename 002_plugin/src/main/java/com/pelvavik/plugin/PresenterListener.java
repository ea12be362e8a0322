/*
 * Fans each AdInteractionListener callback out to the listeners added so far, in the order they
 * were added.
 */
package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * A presenter's listener: passes each ad event on to every listener added to it.
 */
public class PresenterListener implements AdInteractionListener {
    public final List<AdInteractionListener> listeners = new ArrayList<>();

    /**
     * Duplicates are not checked, so a listener added twice gets each event twice; this class
     * offers no way to remove one.
     */
    public void addListener(AdInteractionListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onAdShow() {
        // Iterating a copy lets a listener add another during the callback without a
        // ConcurrentModificationException; the new one is called from the next event on.
        for (AdInteractionListener listener : new ArrayList<>(listeners)) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClose() {
        for (AdInteractionListener listener : new ArrayList<>(listeners)) {
            listener.onAdClose();
        }
    }

    @Override
    public void onAdClicked() {
        for (AdInteractionListener listener : new ArrayList<>(listeners)) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onReward(String rewardName) {
        for (AdInteractionListener listener : new ArrayList<>(listeners)) {
            listener.onReward(rewardName);
        }
    }

    @Override
    public void onVideoComplete() {
        for (AdInteractionListener listener : new ArrayList<>(listeners)) {
            listener.onVideoComplete();
        }
    }
}
