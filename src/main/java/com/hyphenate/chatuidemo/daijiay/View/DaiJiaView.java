package com.hyphenate.chatuidemo.daijiay.View;

/**
 * 打车模块中，主界面和搜索界面的接口集合
 */

public interface DaiJiaView {
}
