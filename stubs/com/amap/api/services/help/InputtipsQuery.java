// Stand-in for the AMap search SDK's input tips query (AMap's search servers can't be reached here).
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
    }
}
