/*
 * Builds a scrolling column of check boxes in code, one for each flag name the settings file
 * declares, each starting from the flag's current value, with a saved override taking the place of
 * the file's. Toggling a box writes the new value straight into the settings preferences, so there
 * is no separate save step.
 */
package com.pelnenix.bearing.client;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The feature flag editor: a switch for each flag of the settings file; a change overrides the
 * file's value.
 */
public class FeatureFlagsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Feature Flags");
        LinearLayout flags = new LinearLayout(this);
        flags.setOrientation(LinearLayout.VERTICAL);
        for (final String name : ApplicationSettings.getFeatureNames()) {
            CheckBox flag = new CheckBox(this);
            flag.setText(name);
            flag.setChecked(ApplicationSettings.isFeatureEnabled(name));
            // The listener is attached after setChecked, so filling in each box's starting value
            // does not write an override for every flag.
            flag.setOnCheckedChangeListener((button, checked) -> ApplicationSettings.setFeatureEnabled(name, checked));
            flags.addView(flag);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(flags);
        setContentView(scrollView);
    }
}
