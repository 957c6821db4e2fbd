/*
 * Consumes every group click by returning true, so tapping a group header never expands or
 * collapses the group.
 */
package com.hyphenate.chatuidemo.fuwu.dal;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 重写ExpandableListView.OnGroupClickListener防止点击分组项展开
 */
public class BaseClickListener implements ExpandableListView.OnGroupClickListener {

    @Override
    public boolean onGroupClick(ExpandableListView parent, View clickedView, int groupPosition,
                                long id) {
        return true;
    }

}
