/*
 * Holds two integers, both 1 when built through create, since the class exposes only getters for
 * them.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

public class IntPair
{
    private int firstValue     = 1;
    private int secondValue    = 1;

    public static IntPair create()
    {
        return new IntPair();
    }

    protected IntPair()
    {
    }

    public int getSecondValue() {
        return secondValue;
    }

    public int getFirstValue() {
        return firstValue;
    }
}
