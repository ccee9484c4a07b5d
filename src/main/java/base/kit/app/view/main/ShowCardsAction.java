package base.kit.app.view.main;

import android.app.Activity;
import android.view.View;

/** In landscape, once the map is laid out: shows the cards container. */
public class ShowCardsAction implements Runnable {
    private final Activity activity;
    private final View cardsContainer;

    public ShowCardsAction(Activity activity, View cardsContainer) {
        this.activity = activity;
        this.cardsContainer = cardsContainer;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) cardsContainer.setVisibility(View.VISIBLE);
    }
}
