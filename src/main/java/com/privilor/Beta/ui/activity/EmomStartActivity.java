/*
 * Reuses the parent's whole onCreate and then replaces the title it set, so only the heading
 * differs.
 */
package com.privilor.Beta.ui.activity;

import android.os.Bundle;

/**
 * The training screen that the EMOM start opens: the Tabata training screen under the EMOM title.
 */
public class EmomStartActivity extends TabataStartActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("EMOM");
    }
}
