/*
 * Handles the system back press on the two screens. It chooses what to do from the type given at
 * construction. Type 1 acts on the fragment shown in the main screen's root container, and any
 * other type goes back to the main screen through BaseActivity.openActivity.
 */
package ro.priravik.mosquitorepeller;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import base.BaseActivity;

/**
 * The back-press callback of both screens. Type 1, the main screen: closes the info or tips
 * screen shown over it, else the app. Type 2, settings: back to the main screen, saving nothing.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int type;
    public final BaseActivity activity;

    public BackPressCallback(BaseActivity activity, int type) {
        // Passing true enables the callback from the moment it is registered, so back presses
        // reach it at once.
        super(true);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.type) {
            case 1: {
                MosquitoRepeller repeller = (MosquitoRepeller) this.activity;
                FragmentManager manager = repeller.getSupportFragmentManager();
                // The info and tips screens are added under the root's id, so any fragment found
                // there means one of them is showing.
                Fragment shown = manager.findFragmentById(repeller.mosquitoRepeller.getRoot().getId());
                if (shown != null) {
                    // commit is asynchronous; the fragment is gone only after the main looper runs
                    // the transaction.
                    manager.beginTransaction().remove(shown).commit();
                } else {
                    repeller.finish();
                }
                return;
            }
            // Every type other than 1 takes this path.
            default:
                this.activity.openActivity(MosquitoRepeller.class);
        }
    }
}
