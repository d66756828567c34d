/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.sug.SuggestionSearch. The code only registers its
 * listener and never asks for suggestions, so no request member is written.
 */
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    /** No suggestion is ever asked for, so the listener is never called. */
    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
    }
}
