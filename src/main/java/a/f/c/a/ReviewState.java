package a.f.c.a;

import com.google.android.play.core.review.ReviewInfo;

/** Where one in-app review request stands. */
public class ReviewState {
    /** The review flow's ticket, once the request succeeded. */
    public ReviewInfo reviewInfo;
    /** True once the outcome has been reported. */
    public boolean finished;
}
