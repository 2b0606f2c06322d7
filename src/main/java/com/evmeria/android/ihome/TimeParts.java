/*
 * Immutable, serializable duration built from hours, minutes and seconds, identified by its total
 * in milliseconds. Days and milliseconds are always zero, and equality and hashing use only the
 * total.
 */
package com.evmeria.android.ihome;

import java.io.Serializable;

public final class TimeParts
implements Serializable
{

    private TimeParts(long l, int i, int j, int k)
    {
        days = 0;
        hours = i;
        minutes = j;
        seconds = k;
        milliseconds = 0;
        millisecondsTotal = l;
    }

    static TimeParts of(int i, int j, int k)
    {
        // The total is summed in int before widening, so it is exact only while it fits in an int,
        // about 596 hours. For example, of(0, 15, 0) gives 900000 ms.
        return new TimeParts((long)(0 + 3600000 * i + 0 + 60000 * j + k * 1000 + 0), i, j, k);
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag;
        if(this == obj)
            flag = true;
        else
        if(obj == null)
        {
            flag = false;
        } else
        {
            // Only the totals are compared, so of(0, 60, 0) equals of(1, 0, 0) even though their
            // fields differ.
            if(getClass() != obj.getClass())
                flag = false;
            else
            if(millisecondsTotal != ((TimeParts)obj).millisecondsTotal)
                flag = false;
            else
                flag = true;
        }
        return flag;
    }

    public final long getTotalSeconds()
    {
        // Integer division drops any remainder, so 900000 ms gives 900.
        return millisecondsTotal / 1000L;
    }

    @Override
    public final int hashCode()
    {
        // For totals below 2^32 the high half is zero, so 900000 hashes to 900031.
        return 31 + (int)(millisecondsTotal ^ millisecondsTotal >>> 32);
    }

    @Override
    public final String toString()
    {
        StringBuilder stringbuilder = (new StringBuilder("TimeParts [days=")).append(days).append(", hours=").append(hours).append(", minutes=").append(minutes).append(", seconds=").append(seconds).append(", milliseconds=").append(milliseconds).append(", millisecondsTotal=");
        return stringbuilder.append(millisecondsTotal).append("]").toString();
    }

    public static final TimeParts FIFTEEN_MINUTES = of(0, 15, 0);
    public static final TimeParts FIVE_MINUTES = of(0, 5, 0);
    public static final TimeParts ONE_HOUR = of(1, 0, 0);
    public static final TimeParts TEN_MINUTES = of(0, 10, 0);
    public static final TimeParts TEN_SECONDS = of(0, 0, 10);
    public static final TimeParts ZERO = of(0, 0, 0);
    private final int days;
    private final int hours;
    private final int minutes;
    private final long millisecondsTotal;
    private final int seconds;


    private final int milliseconds;
    
}
