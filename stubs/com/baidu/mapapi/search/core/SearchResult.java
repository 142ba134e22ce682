// Stand-in for Baidu Search SDK SearchResult: base of all search results, with the error code.
package com.baidu.mapapi.search.core;


public class SearchResult extends SerialParcelable {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR }
    public ERRORNO error = ERRORNO.NO_ERROR;
}
