/*
 * Implements the play-back binding by mapping the inflated tree into a 60-slot array, casting each
 * slot into the parent constructor, and tracking pending work in one dirty-flag word. A static
 * table ties each view id to a slot index. The public constructor asks mapBindings to fill the
 * array, and the private constructor hands the slots over by position. There are no binding
 * expressions or variables, so a rebind only clears the flags. mDirtyFlags is always read and
 * written inside synchronized(this), so calls from different threads see a consistent 64-bit
 * value.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyterel.smarthome.R;

public class ActivityEzvizPlayBackBindingImpl extends ActivityEzvizPlayBackBinding  {

    /**
     * Null tells mapBindings there are no included sub-layouts to resolve for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tb_title, 1);
        sViewsWithIds.put(R.id.ll_query_exception, 2);
        sViewsWithIds.put(R.id.rl_playback, 3);
        sViewsWithIds.put(R.id.sv_remote_playback_wnd, 4);
        sViewsWithIds.put(R.id.pb_title_bar_landscape, 5);
        sViewsWithIds.put(R.id.ll_touch_progress, 6);
        sViewsWithIds.put(R.id.tv_touch_loading_buffer, 7);
        sViewsWithIds.put(R.id.ll_loading_pb, 8);
        sViewsWithIds.put(R.id.lv_remote_loading, 9);
        sViewsWithIds.put(R.id.tv_remote_loading_buffer, 10);
        sViewsWithIds.put(R.id.btn_error_replay, 11);
        sViewsWithIds.put(R.id.tv_error_info, 12);
        sViewsWithIds.put(R.id.btn_loading_play, 13);
        sViewsWithIds.put(R.id.btn_exit, 14);
        sViewsWithIds.put(R.id.ll_re_next_area, 15);
        sViewsWithIds.put(R.id.btn_replay, 16);
        sViewsWithIds.put(R.id.btn_next_play, 17);
        sViewsWithIds.put(R.id.ll_control_area, 18);
        sViewsWithIds.put(R.id.ll_progress_area, 19);
        sViewsWithIds.put(R.id.tv_begin_time, 20);
        sViewsWithIds.put(R.id.sb_progress, 21);
        sViewsWithIds.put(R.id.tv_end_time, 22);
        sViewsWithIds.put(R.id.rl_flow_area, 23);
        sViewsWithIds.put(R.id.btn_remote_playback_pause, 24);
        sViewsWithIds.put(R.id.btn_remote_playback_sound, 25);
        sViewsWithIds.put(R.id.btn_remote_playback_capture, 26);
        sViewsWithIds.put(R.id.btn_remote_playback_video_recording, 27);
        sViewsWithIds.put(R.id.btn_remote_playback_download, 28);
        sViewsWithIds.put(R.id.tv_file_size_text, 29);
        sViewsWithIds.put(R.id.remote_playback_flow_tv, 30);
        sViewsWithIds.put(R.id.fullscreen_button, 31);
        sViewsWithIds.put(R.id.progressbar, 32);
        sViewsWithIds.put(R.id.ll_remote_playback_record, 33);
        sViewsWithIds.put(R.id.iv_remote_playback_record, 34);
        sViewsWithIds.put(R.id.tv_remote_playback_record, 35);
        sViewsWithIds.put(R.id.tv_remote_play_back_ratio, 36);
        sViewsWithIds.put(R.id.pb_search_content_tab, 37);
        sViewsWithIds.put(R.id.cb_cloud, 38);
        sViewsWithIds.put(R.id.cb_device, 39);
        sViewsWithIds.put(R.id.rl_display_layout, 40);
        sViewsWithIds.put(R.id.tv_loading, 41);
        sViewsWithIds.put(R.id.fl_tab_content_frame, 42);
        sViewsWithIds.put(R.id.rl_content_tab_cloud_root, 43);
        sViewsWithIds.put(R.id.iv_no_video, 44);
        sViewsWithIds.put(R.id.listview_line, 45);
        sViewsWithIds.put(R.id.pinned_header_list_view, 46);
        sViewsWithIds.put(R.id.tv_delete_playback, 47);
        sViewsWithIds.put(R.id.rl_content_tab_device_root, 48);
        sViewsWithIds.put(R.id.novideo_img_device, 49);
        sViewsWithIds.put(R.id.listview_line_device, 50);
        sViewsWithIds.put(R.id.pinned_header_local, 51);
        sViewsWithIds.put(R.id.delete_playback_device, 52);
        sViewsWithIds.put(R.id.down_layout, 53);
        sViewsWithIds.put(R.id.downloading, 54);
        sViewsWithIds.put(R.id.downloading_number, 55);
        sViewsWithIds.put(R.id.matte_image, 56);
        sViewsWithIds.put(R.id.ll_auto_play_layout, 57);
        sViewsWithIds.put(R.id.time_text, 58);
        sViewsWithIds.put(R.id.cancel_auto_play_btn, 59);
    }

    /**
     * The array length 60 is one more than the largest slot index, 59, so every mapped id has a
     * slot. A smaller count would leave no room for the highest entries.
     */
    public ActivityEzvizPlayBackBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is picked through sViewsWithIds. For example, R.id.btn_error_replay maps to 11, so
     * bindings[11] becomes btnErrorReplay, and R.id.cancel_auto_play_btn maps to 59, so
     * bindings[59] becomes cancelAutoPlayBtn. The 0 passed as the local field count matches
     * onFieldChange, which has no field to react to.
     */
    private ActivityEzvizPlayBackBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageButton) bindings[26]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ImageButton) bindings[24]
            , (android.widget.ImageButton) bindings[25]
            , (android.widget.ImageButton) bindings[27]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.Button) bindings[59]
            , (com.videogo.widget.CheckTextButton) bindings[38]
            , (com.videogo.widget.CheckTextButton) bindings[39]
            , (android.widget.TextView) bindings[52]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.FrameLayout) bindings[42]
            , (com.videogo.widget.CheckTextButton) bindings[31]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[6]
            , (com.cyterel.smarthome.ezviz.widget.loading.LoadingView) bindings[9]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[37]
            , (com.videogo.widget.TitleBar) bindings[5]
            , (com.videogo.widget.PinnedHeaderListView) bindings[46]
            , (com.videogo.widget.PinnedHeaderListView) bindings[51]
            , (android.widget.ProgressBar) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.SeekBar) bindings[21]
            , (android.view.SurfaceView) bindings[4]
            , (com.videogo.widget.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[29]
            , (com.cyterel.smarthome.ezviz.widget.loading.LoadingView) bindings[41]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the root's tag, which mapBindings read to place the root in slot 0. setRootTag
        // then attaches this binding to the root view so it can later be looked up from that view.
        this.llPlayBackActivity.setTag(null);
        setRootTag(root);
        // Field initializers run as soon as super returns, so mDirtyFlags holds all ones at this
        // point. invalidateAll narrows it to 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all 64 bits set so the binding already counts as dirty before the constructor
     * body calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
