package app.core.driver.screen.listener;

import android.util.Pair;

import java.util.Comparator;

/** Orders (start, count) removals from the end backwards, so each start holds when it is applied. */
public final class RemoveOrderComparator implements Comparator<Pair<Integer, Integer>> {
    public static final RemoveOrderComparator INSTANCE = new RemoveOrderComparator();

    private RemoveOrderComparator() {
    }

    @Override
    public int compare(Pair<Integer, Integer> a, Pair<Integer, Integer> b) {
        return Integer.compare(b.first, a.first);
    }
}
