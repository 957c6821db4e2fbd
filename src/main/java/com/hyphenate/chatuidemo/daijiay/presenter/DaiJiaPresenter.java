/*
 * Empty parent type that the map presenter interface extends.
 */
package com.hyphenate.chatuidemo.daijiay.presenter;

public interface DaiJiaPresenter {
}
