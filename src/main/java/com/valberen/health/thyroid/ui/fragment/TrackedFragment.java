/*
 * Base fragment that gets a FirebaseAnalytics instance in onCreate and lets subclasses log a
 * "category" event carrying one string key and value. Calls made before onCreate are ignored
 * because analytics is still null then.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

public class TrackedFragment extends Fragment {

    private FirebaseAnalytics analytics;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());
    }

    protected void logCategory(String key, String value) {
        if (analytics == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        analytics.logEvent("category", bundle);
    }
}
