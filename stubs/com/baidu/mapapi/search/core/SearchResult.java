// Stand-in for the Baidu Map SDK's search.core.SearchResult (not served), written from the
// project's callers: the base of every search result, with its error code.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR
    }
}
