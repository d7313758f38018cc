/*
 * Turns the rows of a StandardArrayAdapter into a playback list; it forwards that adapter's change
 * events and keeps no copy of the rows. Each row holds up to two recordings, and a section header
 * appears where the hour changes. The pinned-header methods tell the PinnedHeaderListView when the
 * top header is shown, pushed up or hidden. Local state controls the look and the taps: edit mode,
 * the expanded "more" row, the highlighted position and the selected cloud recordings.
 */
package com.cyterel.smarthome.ezviz.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.ezviz.entity.ClickedListItem;
import com.cyterel.smarthome.ezviz.entity.CloudPartInfoFileEx;
import com.cyterel.smarthome.ezviz.utils.RemoteListUtil;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Draws the rows of a StandardArrayAdapter as a playback list: the hour as section header
 * (pinned at the top of a PinnedHeaderListView), two recordings a row, and the "more" row.
 * A tap on a recording plays it; in edit mode taps select cloud recordings instead.
 */
public class SectionListAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {

    public interface OnHikItemClickListener {
        /** a recording was tapped (not in edit mode) */
        void onHikItemClickListener(CloudPartInfoFile file, ClickedListItem item);

        /** the "more" row was tapped; isExtend: the held-back rows are to be shown */
        void onHikMoreClickListener(boolean isExtend);

        /** the number of selected cloud recordings changed (edit mode) */
        void onSelectedChangeListener(int count);
    }

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The only source of rows; getCount and getItem read straight from it.
     */
    private final StandardArrayAdapter arrayAdapter;
    /** serial and password of the camera, for its encrypted cover pictures */
    private final String deviceSerial;
    private final String password;
    private OnHikItemClickListener onHikItemClickListener;
    private boolean isEdit = false;
    /**
     * Copied from the array adapter once, then kept here and flipped by the "more" row.
     */
    private boolean expand = false;
    /**
     * Compared with each file's getPosition; -1 highlights nothing until setSelection is called.
     */
    private int selection = -1;
    /**
     * Holds only cloud recordings, because taps on local ones are ignored in edit mode.
     */
    private final List<CloudPartInfoFile> selectedCloudFiles = new ArrayList<CloudPartInfoFile>();

    public SectionListAdapter(Context context, LayoutInflater inflater, StandardArrayAdapter arrayAdapter,
                              String deviceSerial, String password) {
        this.context = context;
        this.inflater = inflater;
        this.arrayAdapter = arrayAdapter;
        this.deviceSerial = deviceSerial;
        this.password = password;
        this.expand = arrayAdapter.isExpanded();
        // Forwards the array adapter's changes, so the list redraws when the rows change
        // underneath.
        arrayAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setOnHikItemClickListener(OnHikItemClickListener listener) {
        this.onHikItemClickListener = listener;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getPassword() {
        return password;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        // Turning edit mode off keeps the current selection; clearAllSelectedCloudFiles resets it.
        this.isEdit = edit;
        notifyDataSetChanged();
    }

    /** Marks the "more" row as expanded (the held-back rows are shown) or not. */
    public void setExpand(boolean expand) {
        this.expand = expand;
        notifyDataSetChanged();
    }

    /** Highlights the recordings of this list position (the one playing). */
    public void setSelection(int position) {
        this.selection = position;
        notifyDataSetChanged();
    }

    public List<CloudPartInfoFile> getSelectedCloudFiles() {
        // Returns the live list itself, so changes made by the caller act on this adapter's
        // selection.
        return selectedCloudFiles;
    }

    public void clearAllSelectedCloudFiles() {
        selectedCloudFiles.clear();
        if (onHikItemClickListener != null) {
            // The listener hears a count of 0 at once, before the redraw.
            onHikItemClickListener.onSelectedChangeListener(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayAdapter.getCount();
    }

    @Override
    public CloudPartInfoFileEx getItem(int position) {
        return arrayAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isSectionStart(int position) {
        // Position 0 always starts a section. A row next to the "more" row never does. Otherwise a
        // change of hour starts one: hours A, A, B put headers on rows 0 and 2.
        if (position <= 0) {
            return true;
        }
        CloudPartInfoFileEx row = getItem(position);
        CloudPartInfoFileEx prev = getItem(position - 1);
        if (row.isMore() || prev.isMore()) {
            return false;
        }
        return !TextUtils.equals(row.getHeadHour(), prev.getHeadHour());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ezviz_playback_row, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // Reused rows carry their holder in the tag set by ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        final CloudPartInfoFileEx row = getItem(position);
        if (row.isMore()) {
            // The "more" row hides the section and file views and returns early, so their old
            // contents stay hidden, not cleared.
            holder.tvSection.setVisibility(View.GONE);
            holder.llFiles.setVisibility(View.GONE);
            holder.tvMore.setVisibility(View.VISIBLE);
            holder.tvMore.setText(expand ? R.string.smarthome_playback_less : R.string.smarthome_playback_more);
            holder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on "more" are ignored in edit mode.
                    if (isEdit) {
                        return;
                    }
                    // Flips the local flag and tells the listener; the label changes on the
                    // redraw.
                    expand = !expand;
                    if (onHikItemClickListener != null) {
                        onHikItemClickListener.onHikMoreClickListener(expand);
                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
        holder.tvMore.setVisibility(View.GONE);
        holder.llFiles.setVisibility(View.VISIBLE);
        if (isSectionStart(position)) {
            holder.tvSection.setVisibility(View.VISIBLE);
            holder.tvSection.setText(row.getHeadHour());
        } else {
            holder.tvSection.setVisibility(View.GONE);
        }
        bindFile(holder.rlOne, holder.ivOne, holder.tvOne, holder.ivCheckOne, row.getDataOne(), position);
        bindFile(holder.rlTwo, holder.ivTwo, holder.tvTwo, holder.ivCheckTwo, row.getDataTwo(), position);
        return convertView;
    }

    private void bindFile(View cell, ImageView cover, TextView time, ImageView check,
                          final CloudPartInfoFile file, final int position) {
        if (file == null) {
            // INVISIBLE rather than GONE keeps the empty cell's space in the row; its old click
            // listener is removed.
            cell.setVisibility(View.INVISIBLE);
            cell.setOnClickListener(null);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        time.setText(RemoteListUtil.convToHourMinute(file.getStartTime()) + " - "
                + RemoteListUtil.convToHourMinute(file.getEndTime()));
        // Cleared first, so a reused cell does not show the previous recording's cover.
        cover.setImageDrawable(null);
        if (file.isCloud() && !TextUtils.isEmpty(file.getPicUrl())) {
            try {
                Glide.with(context).load(file.getPicUrl()).into(cover);
            } catch (RuntimeException e) {
                cover.setImageDrawable(null);
            }
        }
        boolean selected = selectedCloudFiles.contains(file);
        check.setVisibility(isEdit && selected ? View.VISIBLE : View.GONE);
        // Outside edit mode, the recording at the selected position is dimmed to 0.6 to mark it.
        cell.setAlpha(!isEdit && file.getPosition() == selection ? 0.6f : 1f);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    // Only cloud recordings can be selected; a tap on a local one does nothing.
                    if (!file.isCloud()) {
                        return;
                    }
                    if (selectedCloudFiles.contains(file)) {
                        selectedCloudFiles.remove(file);
                    } else {
                        selectedCloudFiles.add(file);
                    }
                    if (onHikItemClickListener != null) {
                        onHikItemClickListener.onSelectedChangeListener(selectedCloudFiles.size());
                    }
                    // Redrawing updates the check marks of every visible cell.
                    notifyDataSetChanged();
                    return;
                }
                if (onHikItemClickListener != null) {
                    Calendar begin = RemoteListUtil.convert14Calender(file.getStartTime());
                    Calendar end = RemoteListUtil.convert14Calender(file.getEndTime());
                    // Both cells of a row pass the same row position. A time that cannot be
                    // converted gives 0 milliseconds, but the raw start time is still passed.
                    ClickedListItem item = new ClickedListItem(position,
                            file.isCloud() ? ClickedListItem.TYPE_CLOUD : ClickedListItem.TYPE_LOCAL,
                            begin == null ? 0 : begin.getTimeInMillis(),
                            end == null ? 0 : end.getTimeInMillis(),
                            file.getStartTime());
                    onHikItemClickListener.onHikItemClickListener(file, item);
                }
            }
        });
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // No header is pinned over the "more" row or outside the list.
        if (position < 0 || position >= getCount() || getItem(position).isMore()) {
            return PINNED_HEADER_GONE;
        }
        // When the next row starts a new hour, the current header is pushed up by the incoming
        // one.
        if (position + 1 < getCount() && isSectionStart(position + 1)) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        if (position < 0 || position >= getCount()) {
            return;
        }
        TextView title = findTextView(header);
        if (title != null) {
            title.setText(getItem(position).getHeadHour());
        }
        // Maps alpha from 0 to 255 onto 0 to 1, so 128 gives about 0.5.
        header.setAlpha(alpha / 255f);
    }

    private static TextView findTextView(View view) {
        // Depth-first search: the header itself if it is a TextView, otherwise the first TextView
        // found among its children.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // the PinnedHeaderListView moves its header itself on every scroll
    }

    private static class ViewHolder {
        TextView tvSection;
        View llFiles;
        View rlOne, rlTwo;
        ImageView ivOne, ivTwo, ivCheckOne, ivCheckTwo;
        TextView tvOne, tvTwo;
        TextView tvMore;

        ViewHolder(View view) {
            tvSection = (TextView) view.findViewById(R.id.tv_section_hour);
            llFiles = view.findViewById(R.id.ll_files);
            rlOne = view.findViewById(R.id.rl_file_one);
            rlTwo = view.findViewById(R.id.rl_file_two);
            ivOne = (ImageView) view.findViewById(R.id.iv_file_one);
            ivTwo = (ImageView) view.findViewById(R.id.iv_file_two);
            tvOne = (TextView) view.findViewById(R.id.tv_file_one);
            tvTwo = (TextView) view.findViewById(R.id.tv_file_two);
            ivCheckOne = (ImageView) view.findViewById(R.id.iv_check_one);
            ivCheckTwo = (ImageView) view.findViewById(R.id.iv_check_two);
            tvMore = (TextView) view.findViewById(R.id.tv_more);
            // One holder per inflated row, stored in the tag so getView can find it on reuse.
            view.setTag(this);
        }
    }
}
