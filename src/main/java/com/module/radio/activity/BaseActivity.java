/*
 * The base Activity for the screens: EventBus registration follows the started state, and
 * setToolbar installs a Toolbar from the layout as the action bar. EventBus rejects registering a
 * class that has no @Subscribe method, so every subclass needs one.
 */
package com.module.radio.activity;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/****************************************************************
 * 화면들의 공통 Activity
 ****************************************************************/
public class BaseActivity extends AppCompatActivity {

    /**
     * Registered while started, so the @Subscribe methods of the screen receive EventBus posts.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /*************************************************
     * 해당 id의 Toolbar를 ActionBar로 설정
     *************************************************/
    protected void setToolbar(int id) {
        // Call this after setContentView; the id must name a Toolbar in that layout.
        setSupportActionBar(findViewById(id));
    }
}
