package app.core.base.ui.binding;

import a.f.a.b.n0.BindableView;

/** A value shown in the style of how it stands. */
public interface StatusBinding extends BindableView {
    /** How a value stands; the third is shown red. */
    enum Status { NORMAL, INCREASED, EXCEEDED }

    void setStatus(Status status);
}
