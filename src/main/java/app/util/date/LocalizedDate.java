package app.util.date;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

import ta.a_2;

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

    public enum OverflowPolicy {
        LastDay, FirstDay, Spillover, Abort
    }

    private a_2 delegate;

    public LocalizedDate(a_2 localizedDate) {
        this.delegate = localizedDate;
    }

    public static LocalizedDate ofZone(TimeZone zone) {
        return new LocalizedDate(a_2.R(zone));
    }

    public static LocalizedDate fromEpochNullable(long epochMilli) {
        // Zero is treated as "no date" and gives null; every other value, including negatives,
        // becomes a date.
        if (epochMilli == 0) return null;

        return new LocalizedDate(a_2.n(epochMilli, LocalizedDate.turkeyZone));
    }

    public static LocalizedDate fromEpochMillis(long epochMilli) {
        return new LocalizedDate(a_2.n(epochMilli, LocalizedDate.turkeyZone));
    }

    public static LocalizedDate fromEpochMillisIn(long epochMilli, TimeZone zone) {
        return new LocalizedDate(a_2.n(epochMilli, zone));
    }

    public LocalizedDate(Integer year, Integer month, Integer day, Integer hour, Integer minute, Integer second, Integer millisecond) {
        this.delegate = new a_2(year, month, day, hour, minute, second, millisecond);
    }

    public LocalizedDate withFields(Integer year, Integer month, Integer day, Integer hour, Integer minute, Integer second, Integer millisecond, final LocalizedDate.OverflowPolicy overflow) {
        final a_2.a_3 calendarOverflow = toCalendarOverflow(overflow);
        a_2 result = delegate.T(year, month, day, hour, minute, second, millisecond, calendarOverflow);

        return new LocalizedDate(result);
    }

    private a_2.a_3 toCalendarOverflow(OverflowPolicy overflow) {
        if (overflow != null) {
            switch (overflow) {
                case FirstDay:
                    return a_2.a_3.FirstDay;
                case LastDay:
                    return a_2.a_3.LastDay;
                case Spillover:
                    return a_2.a_3.Spillover;
                case Abort:
                    return a_2.a_3.Abort;
            }
        }

        // A null policy maps to null and is passed on to withFields as is.
        return null;
    }

    public Integer getMonth() {
        return delegate.L();
    }

    public LocalizedDate withMonth(Integer m) {
        final a_2 localizedDate = delegate.Q(m);
        return new LocalizedDate(localizedDate);
    }

    public LocalizedDate withDay(Integer value) {
        final a_2 localizedDate = delegate.U(value);
        return new LocalizedDate(localizedDate);
    }

    @Override
    public int compareTo(LocalizedDate along) {
        return delegate.compareTo(along.delegate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LocalizedDate) {
            return delegate.equals(((LocalizedDate) o).delegate);
        }

        // A LocalizedDate compared to anything else falls back to identity equality.
        return super.equals(o);
    }

    public String format(String format) {
        return delegate.o(format);
    }

    public String formatWithNames(String format, java.util.List<String> monthNames, java.util.List<String> dayNames, java.util.List<String> amPmMarkers) {
        return delegate.p(format, monthNames, dayNames, amPmMarkers);
    }

    public Integer getHour() {
        return delegate.r();
    }

    public LocalizedDate previousDay() {
        a_2 response = delegate.s();
        return new LocalizedDate(response);
    }

    public LocalizedDate nextDay() {
        a_2 response = delegate.u();
        return new LocalizedDate(response);
    }

    public long toEpochMillis() {
        return delegate.w(turkeyZone);
    }

    public long toEpochMillisIn(TimeZone timeZone) {
        return delegate.w(timeZone);
    }

    public Integer getMinute() {
        return delegate.z();
    }

    @Override
    public String toString() {
        // Guards a null delegate, which the public constructors accept.
        return delegate == null ? "null" : delegate.toString();
    }

    public LocalizedDate startOfDay() {
        a_2 response = delegate.G();
        return new LocalizedDate(response);
    }

    public LocalizedDate endOfDay() {
        a_2 response = delegate.J();
        return new LocalizedDate(response);
    }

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
        // Only the instant in the GMT+3 zone is written, so the parcel loses any other zone the
        // delegate held; reading restores it in GMT+3.
        out.writeLong(delegate.w(turkeyZone));
    }

    protected LocalizedDate(Parcel in) {
        // Must read the same zone that writeToParcel wrote, or the restored instant shifts.
        this.delegate = a_2.n(in.readLong(), turkeyZone);
    }

    public Integer getDayOfWeekRaw() {
        return delegate.K();
    }

    public Integer getWeekday() {
        // Maps the raw day where 1 is the first entry of dayNames, Sunday, to 7, and shifts the
        // rest down by one: raw 2 becomes 1 and raw 7 becomes 6.
        return delegate.K() == 1 ? 7 : delegate.K() - 1;
    }

}
