/*
 * Callback for list item taps and for a more button reporting type and play state.
 */
package com.cyterel.smarthome.ezviz.callback;

import com.cyterel.smarthome.ezviz.entity.ClickedListItem;

public interface RemoteListClickListener {
    void onListItemClick(ClickedListItem clickedListItem);
    void onMoreBtnClick(int type, boolean isPlay);
}
