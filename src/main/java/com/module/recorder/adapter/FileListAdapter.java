/*
 * Shows FileData rows in a RecyclerView and tracks which rows are checked while selection mode is
 * on. The adapter works on the caller's list object directly. Check marks live in a set of
 * FileData objects, so removing rows shifts positions without moving any mark. Changing the mode
 * or the marks does not notify RecyclerView, so the caller must refresh the rows before the check
 * boxes show the change.
 */
package com.module.recorder.adapter;

import android.text.format.Formatter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.radio.data.FileData;
import com.module.recorder.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/****************************************************************
 * 녹음 목록 adapter: 이름, 재생 시간, 크기, 선택 모드에서는 체크 박스
 ****************************************************************/
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {

    /**
     * This is the caller's list, not a copy, so removeItem changes it for the caller too.
     */
    private final ArrayList<FileData> items;

    /**
     * Check marks follow the item, not its position, so removeItem needs no shifting and a row
     * that stays keeps its mark.
     */
    private final HashSet<FileData> checkedItems = new HashSet<FileData>();

    private boolean selectionMode = false;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView name;
        final TextView duration;
        final TextView size;

        ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_check);
            name = itemView.findViewById(R.id.tv_name);
            duration = itemView.findViewById(R.id.tv_duration);
            size = itemView.findViewById(R.id.tv_size);
        }
    }

    public FileListAdapter(ArrayList<FileData> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recorded, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FileData data = items.get(position);
        holder.name.setText(data.getname());
        // 2048 bytes, for example, shows as "2.0 kB".
        holder.size.setText(Formatter.formatShortFileSize(holder.itemView.getContext(), data.getsize()));

        // 재생 시간 (밀리초)을 분:초로, 없으면 빈칸
        String duration = "";
        if (data.getduration() != null) {
            // The duration must be a decimal string of milliseconds or parseLong throws. "61000"
            // gives 61 seconds, shown as "01:01". Minutes are not capped, so "6000000" gives
            // "100:00".
            long seconds = Long.parseLong(data.getduration()) / 1000;
            duration = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
        holder.duration.setText(duration);

        holder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // Both the visibility and the check state are set on every bind because holders are
        // reused; otherwise a recycled row would keep the previous item's box.
        holder.checkBox.setChecked(checkedItems.contains(data));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // position에 item이 없으면 null
    public FileData getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void removeItem(int position) {
        // The removed item's mark stays in checkedItems until commitChanges runs.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    // 선택 모드가 끝나면 체크 해제
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!selectionMode) {
            checkedItems.clear();
        }
    }

    public boolean isChecked(int position) {
        // An out-of-range position gives null, which is never in the set, so this returns false
        // instead of throwing.
        return checkedItems.contains(getItem(position));
    }

    public void setChecked(int position, boolean checked) {
        if (checked) {
            // Unlike isChecked, an out-of-range position throws here.
            checkedItems.add(items.get(position));
        } else {
            checkedItems.remove(items.get(position));
        }
    }

    public boolean isAllSelected() {
        // An empty list is never all selected, so the select-all state stays off when there are no
        // rows.
        return !items.isEmpty() && checkedItems.containsAll(items);
    }

    public void selectAll(boolean select) {
        checkedItems.clear();
        if (select) {
            checkedItems.addAll(items);
        }
    }

    // 체크된 item의 position: 새로 만든 배열이라 removeItem 중에도 바뀌지 않음
    public SparseBooleanArray getCheckedItems() {
        SparseBooleanArray checked = new SparseBooleanArray();
        for (int i = 0; i < items.size(); i++) {
            // Keys are added in ascending position order, and only checked positions are stored.
            if (checkedItems.contains(items.get(i))) {
                checked.put(i, true);
            }
        }
        return checked;
    }

    // 삭제된 item의 체크 표시를 버림
    public void commitChanges() {
        // ArrayList.contains compares by identity here, so marks of items that removeItem took out
        // of the list are dropped.
        checkedItems.retainAll(items);
    }
}
