package a.f.e.j.g;

import a.f.c.a.f1.ProgressBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.lanviren.taxi.newdriver.view.DriverPaymentActivity;

/** Expands the payment details container to its full height, or collapses it to nothing. */
public class DetailsAnimator implements Runnable {
    private final ProgressBinding<View> binding;
    private final boolean expand;
    private final long duration;

    public DetailsAnimator(ProgressBinding<View> binding, boolean expand, long duration) {
        this.binding = binding;
        this.expand = expand;
        this.duration = duration;
    }

    @Override
    public void run() {
        final View view = binding.view;
        ((DriverPaymentActivity) view.getContext()).detailsExpanded = expand;
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        int from = view.getVisibility() == View.VISIBLE ? view.getHeight() : 0;
        int to = 0;
        if (expand) {
            View parent = (View) view.getParent();
            view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            to = view.getMeasuredHeight();
            lp.height = from;
            view.setVisibility(View.VISIBLE);
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(duration);
        animator.addUpdateListener(a -> {
            lp.height = (Integer) a.getAnimatedValue();
            view.setLayoutParams(lp);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!expand) view.setVisibility(View.GONE);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(lp);
            }
        });
        animator.start();
    }
}
