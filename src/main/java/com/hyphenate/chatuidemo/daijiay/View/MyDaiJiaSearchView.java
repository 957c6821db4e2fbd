package com.hyphenate.chatuidemo.daijiay.View;

/**
 *
 * 搜索界面的接口
 */

public interface MyDaiJiaSearchView extends DaiJiaView {
    /**
     * 根据关键字进行搜索，设置搜索出来的地址
     * @param obj
     */
    void setListWhenInputSearched(Object obj);
}
