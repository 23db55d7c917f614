/*
 * Ranks how well one symbol fits a search term and returns the numeric value of a
 * SymbolSearchItem.MatchPriority. match first runs a single-term cascade over the symbol's code,
 * description, group name and underlying security, keeping the first test that succeeds. When a
 * split of the term is supplied, a second cascade over pairs of words runs afterwards and replaces
 * that result if any of its tests succeed. The private helpers test both the search and
 * search-display forms of a field, and the code helpers skip an empty code.
 */
package com.mirovel.android.core.modulesportal.symbolsearch;

import com.mirovel.android.core.configuration.model.Group;
import com.mirovel.android.core.configuration.model.ShareType;
import com.mirovel.android.core.configuration.model.Symbol;

import app.util.StringUtils;

public class SymbolSearchMatcher implements SymbolMatcher {

    @Override
    public int match(String searchTerm, String[] splitText, Symbol symbol, Symbol underlyingSecurity, Group group, int minimum) {
        SymbolSearchItem.MatchPriority matchPriority;
        matchPriority = SymbolSearchItem.MatchPriority.NONE;
        // A null term or one shorter than minimum skips every test, including the split cascade,
        // and yields NONE; with minimum 3 the term "AB" gives NONE even if a code equals "AB".
        if (searchTerm != null && searchTerm.length() >= minimum) {
            String searchCode = symbol.getSearchCode();
            String searchDescription = symbol.getSearchDescription();
            String searchGroup = group.getSearchName();
            String searchDisplayCode = symbol.getSearchDisplayCode();
            String searchDisplayDescription = symbol.getSearchDisplayDescription();
            // When Symbol.isEmpty reports no underlying security, both strings are empty, and each
            // underlying test below is skipped by its isNotEmpty guard.
            String underlyingSearchCode = !Symbol.isEmpty(underlyingSecurity) ? underlyingSecurity.getSearchCode() : "";
            String underlyingDescriptionCode = !Symbol.isEmpty(underlyingSecurity) ? underlyingSecurity.getSearchDescription() : "";
            // For the BIST group, the share type key derived from the symbol's serial code is
            // appended to the group name, so group tests can also match that key; this must happen
            // before either cascade reads searchGroup.
            if (Group.BIST.equals(group)) {
                searchGroup = searchGroup + ShareType.fromCode(symbol.getSerialCode()).getKey();
            }

            // The order sets precedence: exact code, code prefix, description prefix, code
            // substring, description substring, group name, then the same four code and
            // description tests on the underlying security; only the first hit counts.
            if (exactCodeMatch(symbol, searchTerm)) {
                matchPriority = SymbolSearchItem.MatchPriority.EXACT_MATCH;
            } else if (startsWithCode(symbol, searchTerm)) {
                matchPriority = SymbolSearchItem.MatchPriority.STARTS_WITH_CODE;
            } else if (startsWithDescription(symbol, searchTerm)) {
                matchPriority = SymbolSearchItem.MatchPriority.STARTS_WITH_DESC;
            } else if (matchesCode(symbol, searchTerm)) {
                matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_CODE;
            } else if (matchesDescription(symbol, searchTerm)) {
                matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_DESCRIPTION;
            } else if (searchGroup.contains(searchTerm)) {
                matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_GROUP;
            } else if (StringUtils.isNotEmpty(underlyingSearchCode) && startsWithCode(underlyingSecurity, searchTerm)) {
                matchPriority = SymbolSearchItem.MatchPriority.STARTS_WITH_UNDERLYING_SECURITY_CODE;
            } else if (StringUtils.isNotEmpty(underlyingSearchCode) && startsWithDescription(underlyingSecurity, searchTerm)) {
                matchPriority = SymbolSearchItem.MatchPriority.STARTS_WITH_UNDERLYING_SECURITY_DESCRIPTION;
            } else if (StringUtils.isNotEmpty(underlyingSearchCode) && matchesCode(underlyingSecurity, searchTerm)) {
                matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_UNDERLYING_SECURITY_CODE;
            } else if (StringUtils.isNotEmpty(underlyingSearchCode) && matchesDescription(underlyingSecurity, searchTerm)) {
                matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_UNDERLYING_SECURITY_DESCRIPTION;
            } else if (searchGroup.contains(searchTerm)) {
                matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_GROUP;
            }

            // Any hit in this cascade overwrites the single-term result, even EXACT_MATCH, and
            // with no hit the earlier result stands; the helpers read split[0] and split[1], so a
            // non-null split must hold at least two entries.
            if (splitText != null) {
                // Two-word tests come first (one word in each of two fields, or both words in one
                // description), then single-word tests; with split {"AB","XY"}, code "ABC" and
                // group "XYZ", this branch gives CONTAINS_CODE_AND_GROUP.
                if (crossContains(searchCode, searchGroup, splitText)) {
                    matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_CODE_AND_GROUP;
                } else if (crossContains(searchDisplayCode, searchGroup, splitText)) {
                    matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_CODE_AND_GROUP;
                } else if (crossContains(searchCode, searchDescription, splitText)) {
                    matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_CODE_AND_DESCRIPTION;
                } else if (crossContains(searchDisplayCode, searchDisplayDescription, splitText)) {
                    matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_CODE_AND_DESCRIPTION;
                } else if (containsBoth(searchDescription, splitText)) {
                    matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_DESCRIPTION_BOTH;
                } else if (containsBoth(searchDisplayDescription, splitText)) {
                    matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_DESCRIPTION_BOTH;
                } else if (crossContains(searchDescription, searchGroup, splitText)) {
                    matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_DESCRIPTION_AND_GROUP;
                } else if (crossContains(searchDisplayDescription, searchGroup, splitText)) {
                    matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_DESCRIPTION_AND_GROUP;
                } else if (StringUtils.isNotEmpty(underlyingSearchCode) && crossContains(underlyingSearchCode, searchGroup, splitText)) {
                    matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_GROUP_AND_UNDERLYING_SECURITY_CODE;
                } else if (StringUtils.isNotEmpty(underlyingDescriptionCode) && crossContains(underlyingDescriptionCode, searchGroup, splitText)) {
                    matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_GROUP_AND_UNDERLYING_SECURITY_DESC;
                } else if (containsAny(searchCode, splitText)) {
                    matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_CODE_SINGLE;
                } else if (containsAny(searchDisplayCode, splitText)) {
                    matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_CODE_SINGLE;
                } else if (containsBoth(searchGroup, splitText)) {
                    matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_GROUP_BOTH;
                } else if (containsAny(searchDescription, splitText)) {
                    matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_DESCRIPTION_SINGLE;
                } else if (containsAny(searchDisplayDescription, splitText)) {
                    matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_DESCRIPTION_SINGLE;
                } else if (containsAny(searchGroup, splitText)) {
                    matchPriority = SymbolSearchItem.MatchPriority.CONTAINS_GROUP_SINGLE;
                }
            }
        }
        // The interface returns an int, so only the enum's getValue leaves this method.
        return matchPriority.getValue();
    }

    /**
     * Returns true if {@code text} contains both of the first two words.
     *
     * @param text            the text that is to be matched with the words
     * @param positionalWords array holding at least two words
     * @return whether both words are contained in {@code text}
     */
    private boolean containsBoth(String text, String[] positionalWords) {
        return text.contains(positionalWords[0]) && text.contains(positionalWords[1]);
    }


    /**
     * Returns true if {@code text} contains either of the first two words.
     *
     * @param text the text that is to be matched with the words
     * @param keys array holding at least two words
     * @return whether either word is contained in {@code text}
     */
    private boolean containsAny(String text, String[] keys) {
        return text.contains(keys[0]) || text.contains(keys[1]);
    }

    // One word in each text, in either order.
    private boolean crossContains(String firstText, String secondText, String[] split) {
        // Since && binds tighter than ||, each half checks one word order; with split {"AB","XY"},
        // firstText "XYZ" and secondText "ABC" match through the second half.
        return firstText.contains(split[0]) && secondText.contains(split[1]) || firstText.contains(split[1]) && secondText.contains(split[0]);
    }

    /**
     * True when either the search code or the display code starts with the term, each being tried
     * only when it is not empty.
     */
    private boolean startsWithCode(Symbol symbol, String searchTerm) {
        return StringUtils.isNotEmpty(symbol.getSearchCode()) && symbol.getSearchCode().startsWith(searchTerm) || StringUtils.isNotEmpty(symbol.getSearchDisplayCode()) && symbol.getSearchDisplayCode().startsWith(searchTerm);
    }

    /**
     * The search description is tested without an empty check; only the display description must
     * be non-empty to be tried.
     */
    private boolean startsWithDescription(Symbol symbol, String searchTerm) {
        return symbol.getSearchDescription().startsWith(searchTerm) || StringUtils.isNotEmpty(symbol.getSearchDisplayDescription()) && symbol.getSearchDisplayDescription().startsWith(searchTerm);
    }

    /**
     * Same structure as startsWithDescription but with substring matching, so a term inside either
     * description matches.
     */
    private boolean matchesDescription(Symbol symbol, String searchTerm) {
        return symbol.getSearchDescription().contains(searchTerm) || StringUtils.isNotEmpty(symbol.getSearchDisplayDescription()) && symbol.getSearchDisplayDescription().contains(searchTerm);
    }

    /**
     * Substring form of startsWithCode; an empty code is never tested.
     */
    private boolean matchesCode(Symbol symbol, String searchTerm) {
        return StringUtils.isNotEmpty(symbol.getSearchCode()) && symbol.getSearchCode().contains(searchTerm) || StringUtils.isNotEmpty(symbol.getSearchDisplayCode()) && symbol.getSearchDisplayCode().contains(searchTerm);
    }

    /**
     * Needs the whole search code or display code to equal the term; a term equal to a prefix only
     * is left to startsWithCode.
     */
    private boolean exactCodeMatch(Symbol symbol, String searchTerm) {
        return StringUtils.isNotEmpty(symbol.getSearchCode()) && symbol.getSearchCode().equals(searchTerm) || StringUtils.isNotEmpty(symbol.getSearchDisplayCode()) && symbol.getSearchDisplayCode().equals(searchTerm);
    }

}
