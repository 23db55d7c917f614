/*
 * Extends Symbol with search-result state: the group an item was found in, isSelected and
 * isInMyPage flags, and an int match priority. Items are built from an existing Symbol through the
 * create factory, passing all four values. SymbolSearchItem$$Parcelable rebuilds them from a
 * Parcel by setting the protected fields directly after the no-arg constructor.
 */
package com.mirovel.android.core.modulesportal.symbolsearch;

import com.mirovel.android.core.configuration.model.Symbol;

import org.parceler.Parcel;

@Parcel
public class SymbolSearchItem extends Symbol
{
    /**
     * Shared empty item built from Symbol.EMPTY through the superclass constructor. Its own fields
     * keep their defaults: empty group name, both flags false, priority -1.
     */
    public static final SymbolSearchItem EMPTY = new SymbolSearchItem(Symbol.EMPTY);

    /**
     * Match scores, where a higher value means a stronger match, from EXACT_MATCH at 100 down to
     * LIST_ONLY at 0 and NONE at -1. Values strictly decrease in declaration order, so ordinal and
     * value rank constants the same way.
     */
    public enum MatchPriority
    {
        EXACT_MATCH(100),
        STARTS_WITH_CODE(90),
        STARTS_WITH_DESC(80),
        STARTS_WITH_GROUP(79),
        CONTAINS_CODE_AND_GROUP(78),
        CONTAINS_CODE_AND_DESCRIPTION(77),
        CONTAINS_CODE(76),
        CONTAINS_DESCRIPTION(60),
        CONTAINS_DESCRIPTION_BOTH(55),
        CONTAINS_DESCRIPTION_AND_GROUP(50),
        CONTAINS_GROUP_AND_UNDERLYING_SECURITY_CODE(49),
        CONTAINS_GROUP_AND_UNDERLYING_SECURITY_DESC(48),
        CONTAINS_CODE_SINGLE(45),
        EXACT_UNDERLYING_SECURITY_CODE(44),
        STARTS_WITH_UNDERLYING_SECURITY_CODE(43),
        CONTAINS_UNDERLYING_SECURITY_CODE(42),
        STARTS_WITH_UNDERLYING_SECURITY_DESCRIPTION(41),
        CONTAINS_UNDERLYING_SECURITY_DESCRIPTION(40),
        CONTAINS_GROUP(39),
        CONTAINS_GROUP_BOTH(38),
        CONTAINS_GROUP_SINGLE(35),
        CONTAINS_DESCRIPTION_SINGLE(30),
        LIST_ONLY(0),
        NONE(-1);

        private int value;

        MatchPriority(int value)
        {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

    };

    protected String groupName         = "";
    protected boolean isSelected        = false;
    protected boolean isInMyPage        = false;
    /**
     * Priority is kept as a plain int rather than the enum, so create stores whatever int it is
     * given. A new item defaults to NONE's -1.
     */
    protected int priority             = MatchPriority.NONE.getValue();

    public static SymbolSearchItem create(Symbol symbol, String groupName, boolean isInMyPage, boolean isSelected, int priority)
    {
        return new SymbolSearchItem(symbol, groupName, isInMyPage, isSelected, priority);
    }

    protected SymbolSearchItem()
    {
    }

    protected SymbolSearchItem(Symbol curreentSymbol)
    {
        super(curreentSymbol);
    }

    /**
     * This constructor takes isInMyPage before isSelected, and create passes them in that same
     * order. Swapping the two booleans at a call site compiles without error but swaps the flags.
     */
    protected SymbolSearchItem(Symbol curreentSymbol, String groupName,
                              boolean isInMyPage, boolean isSelected, final int priority)
    {
        super(curreentSymbol);
        this.groupName = groupName;
        this.isSelected = isSelected;
        this.isInMyPage = isInMyPage;
        this.priority = priority;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getPriority()
    {
        return priority;
    }

    public boolean isInMyPage()
    {
        return isInMyPage;
    }

     public boolean isSelected() {
        return isSelected;
    }

    public void setInMyPage(boolean isInMyPage) {
        this.isInMyPage = isInMyPage;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }


}
