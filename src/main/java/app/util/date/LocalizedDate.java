/*
 * Wraps a date4j DateTime, which holds no zone of its own, and returns a new LocalizedDate from
 * every derived value, so arithmetic and the start and end helpers leave the receiver as it is.
 * Zones matter only at the edges: reading the clock, building from epoch milliseconds and
 * converting back, where turkeyZone is the default. Parceling stores epoch milliseconds in
 * turkeyZone and rebuilds from them in the same zone. Comparison, equality and hashing all defer
 * to the wrapped DateTime.
 */
package app.util.date;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

public class LocalizedDate implements Comparable<LocalizedDate>, Parcelable, Serializable {

    /**
     * Turkey timezone.
     */
    public static TimeZone turkeyZone = TimeZone.getTimeZone("GMT+3");

    /**
     * Current device default timezone.
     */
    public static final TimeZone defaultZone = TimeZone.getDefault();

    /**
     * Date at class load time in the device default timezone.
     */
    public static final LocalizedDate defaultDate = LocalizedDate.ofZone(defaultZone);

    /**
     * Turkey locale in Turkish.
     */
    public static final Locale turkishLocale = new Locale("tr", "TR");

    /**
     * Turkish names of the months.
     */
    public static final String[] monthNames = new String[]{
            "Ocak", "Şubat", "Mart", "Nisan", "Mayıs", "Haziran",
            "Temmuz", "Ağustos", "Eylül", "Ekim", "Kasım", "Aralık"
    };

    /**
     * Turkish names of the days of the week, starting with Sunday.
     */
    public static final String[] dayNames = new String[]{
            "Pazar", "Pazartesi", "Salı", "Çarşamba", "Perşembe", "Cuma", "Cumartesi"
    };

    /**
     * Turkish AM/PM markers.
     */
    public static final String[] amPmMarkers = new String[]{
            "ÖÖ", "ÖS"
    };

    /**
     * Mirrors DateTime.DayOverflow for when adding months or years lands on a missing day: day 31
     * plus one month into a 28-day month gives day 28 with LastDay, day 1 of the next month with
     * FirstDay, day 3 of the next month with Spillover, and an exception with Abort.
     */
    public enum OverflowPolicy {
        LastDay, FirstDay, Spillover, Abort
    }

    private DateTime delegate;

    public LocalizedDate(DateTime localizedDate) {
        this.delegate = localizedDate;
    }

    public static LocalizedDate ofZone(TimeZone zone) {
        return new LocalizedDate(DateTime.now(zone));
    }

    /**
     * Zero epoch milliseconds is taken as no value and returns null, so that instant cannot be
     * built here; fromEpochMillis has no such check.
     */
    public static LocalizedDate fromEpochNullable(long epochMilli) {
        if (epochMilli == 0) return null;

        return new LocalizedDate(DateTime.forInstant(epochMilli, LocalizedDate.turkeyZone));
    }

    public static LocalizedDate fromEpochMillis(long epochMilli) {
        return new LocalizedDate(DateTime.forInstant(epochMilli, LocalizedDate.turkeyZone));
    }

    public static LocalizedDate fromEpochMillisIn(long epochMilli, TimeZone zone) {
        return new LocalizedDate(DateTime.forInstant(epochMilli, zone));
    }

    public LocalizedDate(Integer year, Integer month, Integer day, Integer hour, Integer minute, Integer second, Integer millisecond) {
        this.delegate = new DateTime(year, month, day, hour, minute, second, millisecond);
    }

    public LocalizedDate plus(Integer year, Integer month, Integer day, Integer hour, Integer minute, Integer second, Integer millisecond, final LocalizedDate.OverflowPolicy overflow) {
        final DateTime.DayOverflow calendarOverflow = toCalendarOverflow(overflow);
        DateTime result = delegate.plus(year, month, day, hour, minute, second, millisecond, calendarOverflow);

        return new LocalizedDate(result);
    }

    private DateTime.DayOverflow toCalendarOverflow(OverflowPolicy overflow) {
        if (overflow != null) {
            switch (overflow) {
                case FirstDay:
                    return DateTime.DayOverflow.FirstDay;
                case LastDay:
                    return DateTime.DayOverflow.LastDay;
                case Spillover:
                    return DateTime.DayOverflow.Spillover;
                case Abort:
                    return DateTime.DayOverflow.Abort;
            }
        }

        // A null policy maps to null and is passed on to plus as is.
        return null;
    }

    public Integer getMonth() {
        return delegate.getMonth();
    }

    public LocalizedDate minusDays(Integer m) {
        final DateTime localizedDate = delegate.minusDays(m);
        return new LocalizedDate(localizedDate);
    }

    public LocalizedDate plusDays(Integer value) {
        final DateTime localizedDate = delegate.plusDays(value);
        return new LocalizedDate(localizedDate);
    }

    @Override
    public int compareTo(LocalizedDate along) {
        // Orders by the wrapped DateTime; a null argument throws NullPointerException.
        return delegate.compareTo(along.delegate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Only another LocalizedDate with an equal DateTime matches; other objects fall back to
        // Object identity, which cannot match a non-LocalizedDate.
        if (o instanceof LocalizedDate) {
            return delegate.equals(((LocalizedDate) o).delegate);
        }

        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since both use the wrapped DateTime; a null delegate hashes to
        // zero.
        return delegate == null ? 0 : delegate.hashCode();
    }

    public String format(String format) {
        return delegate.format(format);
    }

    public String formatWithNames(String format, java.util.List<String> monthNames, java.util.List<String> dayNames, java.util.List<String> amPmMarkers) {
        return delegate.format(format, monthNames, dayNames, amPmMarkers);
    }

    public Integer getHour() {
        return delegate.getHour();
    }

    public LocalizedDate endOfDay() {
        // date4j sets the end of the day to its last nanosecond and the start to midnight; the
        // month helpers do the same on the month's last and first day.
        DateTime response = delegate.getEndOfDay();
        return new LocalizedDate(response);
    }

    public LocalizedDate endOfMonth() {
        DateTime response = delegate.getEndOfMonth();
        return new LocalizedDate(response);
    }

    public long toEpochMillis() {
        // Reads the wall-clock value as turkeyZone time: a value taken with ofZone(defaultZone) at
        // 12:00 on a GMT+1 device converts to the instant of 12:00 GMT+3, two hours earlier.
        return delegate.getMilliseconds(turkeyZone);
    }

    public long toEpochMillisIn(TimeZone timeZone) {
        return delegate.getMilliseconds(timeZone);
    }

    public Integer getMinute() {
        return delegate.getMinute();
    }

    @Override
    public String toString() {
        return delegate == null ? "null" : delegate.toString();
    }

    public LocalizedDate startOfDay() {
        DateTime response = delegate.getStartOfDay();
        return new LocalizedDate(response);
    }

    public LocalizedDate startOfMonth() {
        DateTime response = delegate.getStartOfMonth();
        return new LocalizedDate(response);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, which reads the single long
     * written by writeToParcel.
     */
    public static final Parcelable.Creator<LocalizedDate> CREATOR = new Parcelable.Creator<LocalizedDate>() {
        @Override
        public LocalizedDate createFromParcel(Parcel in) {
            return new LocalizedDate(in);
        }

        @Override
        public LocalizedDate[] newArray(int size) {
            return new LocalizedDate[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only epoch milliseconds are written, so the wall time survives a round trip through
        // turkeyZone and anything below a millisecond is dropped.
        out.writeLong(delegate.getMilliseconds(turkeyZone));
    }

    protected LocalizedDate(Parcel in) {
        this.delegate = DateTime.forInstant(in.readLong(), turkeyZone);
    }

    public Integer getDayOfWeekRaw() {
        return delegate.getWeekDay();
    }

    public Integer getWeekday() {
        // date4j numbers Sunday 1 through Saturday 7; this shifts to Monday 1 through Sunday 7, so
        // raw 1 becomes 7 and raw 2 becomes 1.
        return delegate.getWeekDay() == 1 ? 7 : delegate.getWeekDay() - 1;
    }

}
