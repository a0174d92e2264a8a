package com.ixlerel.dev19481.app679163;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: lays out the screen's content, shows its title and an Up button on the
 * action bar, and tells the interstitial helper which screen is in front.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Called by AdLoader once the ad network has started, for a screen that asked for its banner
     * before that.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    protected void setToolbarTitle(int titleResId) {
        if (isToolbarEnabled()) {
            setTitle(titleResId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            try {
                Intent intent = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } catch (ClassNotFoundException e) {
                return false;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndromoApplication.getInstance().getInterstitialHelper().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AndromoApplication.getInstance().getInterstitialHelper().onActivityPaused(this);
    }

    /**
     * Tells whether a screen's parent, the first class named in its getParentClassNamesArray(),
     * exists and is another screen.
     */
    public static class NavHelper {

        public boolean isParentReachable(AndromoActivity activity, String navigationStyle) {
            String[] parents = activity.getParentClassNamesArray();
            if (parents == null || parents.length == 0) {
                return false;
            }
            try {
                return Class.forName(parents[0]) != activity.getClass();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }
}
