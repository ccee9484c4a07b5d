package app.core.driver.screen.listener;

import android.util.Pair;

import java.util.Comparator;

/** Orders (start, count) insertions from the start onwards: each start is a position in the list as it ends up. */
public final class InsertOrderComparator implements Comparator<Pair<Integer, Integer>> {
    public static final InsertOrderComparator INSTANCE = new InsertOrderComparator();

    private InsertOrderComparator() {
    }

    @Override
    public int compare(Pair<Integer, Integer> a, Pair<Integer, Integer> b) {
        return Integer.compare(a.first, b.first);
    }
}
