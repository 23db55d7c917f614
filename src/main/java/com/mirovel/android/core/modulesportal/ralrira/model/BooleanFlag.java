/*
 * Holds an enabled flag that starts as true and is only read back through isEnabled, after
 * building through the static create factory.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

public class BooleanFlag
{
    private boolean enabled = true;
    private boolean visible = true;

    public static BooleanFlag create()
    {
        return new BooleanFlag();
    }

    protected BooleanFlag()
    {
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
