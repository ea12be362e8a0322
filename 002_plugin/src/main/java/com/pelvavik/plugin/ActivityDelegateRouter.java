/*
 * Routes every activity lifecycle callback to one inner delegate, which is chosen when setActivity
 * is called. setActivity reads the "intentKey" extra from the activity's intent and requires a
 * delegate factory to be present. It then creates either a LandingProviderDelegate or a
 * LandingPageDelegate, stores it, and hands it the activity. Each other method forwards to
 * whatever delegate is stored at that moment. Before setActivity has run, the void callbacks do
 * nothing and onBackPressed reports false.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class ActivityDelegateRouter implements ActivityDelegate {
    /**
     * Null until setActivity runs, and replaced on each later call to it. It is public, so other
     * code can also swap it directly.
     */
    public ActivityDelegate delegate;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The field is read once into a local, so the null check and the call use the same
        // delegate even if the field is reassigned in between. The other forwarding methods follow
        // the same pattern.
        ActivityDelegate current = this.delegate;
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onAfterCreate(Bundle bundle, Intent intent) {
        ActivityDelegate current = this.delegate;
        if (current != null) {
            current.onAfterCreate(bundle, intent);
        }
    }

    @Override
    public void onAttachedToWindow() {
        ActivityDelegate current = this.delegate;
        if (current != null) {
            current.onAttachedToWindow();
        }
    }

    @Override
    public boolean onBackPressed() {
        ActivityDelegate current = this.delegate;
        // With no delegate, false is returned, which tells the caller the back press was not
        // handled here.
        return current != null ? current.onBackPressed() : false;
    }

    @Override
    public void onBeforeCreate(Bundle bundle, Intent intent) {
        ActivityDelegate current = this.delegate;
        if (current != null) {
            current.onBeforeCreate(bundle, intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        ActivityDelegate current = this.delegate;
        if (current != null) {
            current.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onDestroy() {
        ActivityDelegate current = this.delegate;
        if (current != null) {
            current.onDestroy();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        ActivityDelegate current = this.delegate;
        if (current != null) {
            current.onDetachedFromWindow();
        }
    }

    @Override
    public void onPause() {
        ActivityDelegate current = this.delegate;
        if (current != null) {
            current.onPause();
        }
    }

    @Override
    public void onRestart() {
        ActivityDelegate current = this.delegate;
        if (current != null) {
            current.onRestart();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        ActivityDelegate current = this.delegate;
        if (current != null) {
            current.onRestoreInstanceState(bundle);
        }
    }

    @Override
    public void onResume() {
        ActivityDelegate current = this.delegate;
        if (current != null) {
            current.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        ActivityDelegate current = this.delegate;
        if (current != null) {
            current.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onStart() {
        ActivityDelegate current = this.delegate;
        if (current != null) {
            current.onStart();
        }
    }

    @Override
    public void onStop() {
        ActivityDelegate current = this.delegate;
        if (current != null) {
            current.onStop();
        }
    }

    @Override
    public void setActivity(Activity activity) {
        String stringExtra = activity.getIntent().getStringExtra("intentKey");
        // This check comes before any delegate is built. If no factory has been set, the router
        // keeps its previous delegate and the exception propagates to the caller.
        if (SeekOperationToken.delegateFactory == null) {
            throw new RuntimeException("create delegate factory error");
        }
        // "landingProvider" gets its own delegate, every other key the landing page one
        int index = -1;
        // The hash is compared first and equals then confirms the match. Only "landingProvider"
        // sets index 0, and "landingPage" sets index 1.
        int hashCode = stringExtra.hashCode();
        if (hashCode != 497102150) {
            if (hashCode == 1965989160 && stringExtra.equals("landingProvider")) {
                index = 0;
            }
        } else if (stringExtra.equals("landingPage")) {
            index = 1;
        }
        ActivityDelegate newDelegate;
        // Both index 1 and the default -1 take this branch. For example, key "other" keeps index
        // -1 and still gets a LandingPageDelegate.
        if (index != 0) {
            newDelegate = new LandingPageDelegate();
        } else {
            newDelegate = new LandingProviderDelegate();
        }
        // The delegate is stored before it receives the activity, so callbacks routed from now on
        // reach the new instance.
        this.delegate = newDelegate;
        newDelegate.setActivity(activity);
    }
}
