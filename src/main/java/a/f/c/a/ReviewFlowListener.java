/*
 * Handles the answer to an in-app review request: on success it keeps the ReviewInfo in the shared
 * ReviewState and launches the flow, and report() lets only the first outcome run, through that
 * state's finished flag.
 */
package a.f.c.a;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/** Launches the review flow when the request succeeded, then runs onSkip; else onFailure. Reports once. */
public class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    private final ReviewManager manager;
    private final Activity activity;
    /**
     * Shared state: once report() sets finished, no later outcome runs, even from another listener
     * on the same state.
     */
    private final ReviewState state;
    private final Runnable onFailure;
    private final Runnable onSkip;

    public ReviewFlowListener(ReviewManager manager, Activity activity, ReviewState state, Runnable onFailure, Runnable onSkip) {
        this.manager = manager;
        this.activity = activity;
        this.state = state;
        this.onFailure = onFailure;
        this.onSkip = onSkip;
    }

    @Override
    public void onComplete(Task<ReviewInfo> request) {
        if (request.isSuccessful()) {
            state.reviewInfo = request.getResult();
            // The flow's completion runs onSkip whether the flow itself succeeded or failed.
            manager.launchReviewFlow(activity, state.reviewInfo).addOnCompleteListener(flow -> report(onSkip));
        } else {
            report(onFailure);
        }
    }

    private void report(Runnable outcome) {
        if (!state.finished) {
            state.finished = true;
            outcome.run();
        }
    }
}
