package com.colorful.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.colorful.R;

import ads.sdk.BaseActivity;

/**
 * Shown over a system settings page: tells which switch to turn on for "position" 0 (overlay),
 * 1 (notification access) or 2 (modify system settings). A tap closes it.
 */
public class GuidePermissionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        String[] guides = getResources().getStringArray(R.array.guide_permission);
        TextView guide = findViewById(R.id.tv_guide);
        // Indexes guide_permission directly; a missing extra means 0, and a position past the
        // array's end throws.
        guide.setText(guides[getIntent().getIntExtra("position", 0)]);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
