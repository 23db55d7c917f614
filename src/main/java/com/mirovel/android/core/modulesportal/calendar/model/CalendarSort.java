/*
 * Wraps a Comparator for CalendarEntity so callers can pass a sort order around as a value. Two
 * ready-made orders are provided, one by date and one by importance.
 */
package com.mirovel.android.core.modulesportal.calendar.model;

import java.util.Comparator;

public class CalendarSort {

    public static final CalendarSort byDate = new CalendarSort(new Comparator<CalendarEntity>() {
        @Override
        public int compare(CalendarEntity lhs, CalendarEntity rhs) {
            // Sorts ascending by date, using the date's own compareTo.
            return lhs.getDate().compareTo(rhs.getDate());
        }
    });
    // higher importance first
    public static final CalendarSort byImportance = new CalendarSort(new Comparator<CalendarEntity>() {
        @Override
        public int compare(CalendarEntity lhs, CalendarEntity rhs) {
            int rhsValue = rhs.getImportance().getValue();
            int lhsValue = lhs.getImportance().getValue();
            // Returns -1 when lhs has the higher value. For example, lhs 3 and rhs 1 gives -1, so
            // lhs sorts first, and equal values give 0.
            return rhsValue < lhsValue ? -1 : (rhsValue == lhsValue) ? 0 : 1;
        }
    });

    private Comparator<CalendarEntity> comparator;

    public CalendarSort(Comparator<CalendarEntity> comparator) {
        this.comparator = comparator;
    }

    public Comparator<CalendarEntity> getComparator() {
        return comparator;
    }
}
