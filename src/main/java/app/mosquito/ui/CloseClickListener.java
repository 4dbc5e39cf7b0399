/*
 * One listener class serves several close buttons. Each button keeps only its type and the object
 * it acts on, and onClick picks the branch by type.
 */
package app.mosquito.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ads.AdManager;

/**
 * Type 4 is the banner ad's close button; types 5 and 6 are the back buttons of the info and the
 * tips screen, which remove that screen and leave the main screen.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;

    public CloseClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Every type other than 4 takes the Fragment path, so owner must match that branch's cast
        // or the click throws.
        switch (this.type) {
            case 4: {
                AdManager presenter = (AdManager) this.owner;
                AdManager.dismissBanner(presenter, presenter.getAdaptiveBannerView());
                return;
            }
            default: {
                Fragment screen = (Fragment) this.owner;
                // The removal is committed asynchronously. getParentFragmentManager throws if the
                // screen is no longer attached.
                screen.getParentFragmentManager().beginTransaction().remove(screen).commit();
            }
        }
    }
}
