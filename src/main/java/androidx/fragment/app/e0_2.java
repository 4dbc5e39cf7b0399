package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import base.BaseActivity;
import ro.priravik.mosquitorepeller.MosquitoRepeller;

/**
 * The back-press callback of both screens. Type 1, the main screen: closes the info or tips
 * screen shown over it, else the app. Type 2, settings: back to the main screen, saving nothing.
 */
public final class e0_2 extends OnBackPressedCallback {
    public final int type;
    public final BaseActivity activity;

    public e0_2(BaseActivity activity, int type) {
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
                Fragment shown = manager.findFragmentById(repeller.mosquitoRepeller.getRoot().getId());
                if (shown != null) {
                    manager.beginTransaction().remove(shown).commit();
                } else {
                    repeller.finish();
                }
                return;
            }
            default:
                this.activity.openActivity(MosquitoRepeller.class);
        }
    }
}
