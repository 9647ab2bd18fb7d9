/*
 * Maps a flat RecyclerView position onto a group or a child by walking the groups in order, each
 * taking one row plus its visible children. getItemCount, getItemViewType and onBindViewHolder all
 * share that walk, so the expanded array must stay as long as groups, which setGroups keeps in
 * step. View types come from overridable hooks, and onCreateViewHolder dispatches on isGroup and
 * isChild, so subclasses that add types must override those too. Child clicks and long presses go
 * to the OnChildClickListener.
 */
package com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.listeners.OnChildClickListener;
import com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.models.ExpandableGroup;
import com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.viewholders.ChildViewHolder;
import com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型的可展开列表适配器：每个分组占一行，展开的分组其后跟着它的子项。
 * 子类按 flat position 给出分组/子项的 viewType，并用 isGroup/isChild 认出自己的类型。
 * 分组初始都是展开的；setExpandAll(true)（默认）时分组总是展开，false 时点分组行可收起/展开该组。
 */
public abstract class MultiTypeExpandableAdapter<G extends ExpandableGroup, CVH extends ChildViewHolder, GVH extends GroupViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Default view types returned by getChildViewType and getGroupViewType, and tested by isChild
     * and isGroup.
     */
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    private List<? extends G> groups = new ArrayList<>();
    /**
     * One flag per group, indexed like groups; it decides visibility only while expandAll is
     * false.
     */
    private boolean[] expanded = new boolean[0];
    private boolean expandAll = true;
    private OnChildClickListener onChildClickListener;

    public MultiTypeExpandableAdapter(List<? extends G> groups) {
        setGroups(groups);
    }

    /**
     * 换一组数据；新分组都是展开的。调用方自行 notifyDataSetChanged。
     */
    public void setGroups(List<? extends G> groups) {
        // Keeps the caller's list rather than a copy, so a later change in its size must be
        // followed by setGroups to resize expanded.
        this.groups = groups == null ? new ArrayList<G>() : groups;
        expanded = new boolean[this.groups.size()];
        for (int i = 0; i < expanded.length; i++) {
            expanded[i] = true;
        }
    }

    public List<? extends G> getGroups() {
        return groups;
    }

    public void setExpandAll(boolean expandAll) {
        this.expandAll = expandAll;
        // Redraws because the row count changes; flags stored while expandAll was true apply again
        // once it is turned off.
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.onChildClickListener = listener;
    }

    public boolean isGroupExpanded(int groupIndex) {
        // Precondition: groupIndex must lie within groups when expandAll is false, or the array
        // read throws.
        return expandAll || expanded[groupIndex];
    }

    /**
     * 收起或展开一个分组（setExpandAll(true) 时分组总是展开，不变）。
     */
    public void toggleGroup(int groupIndex) {
        if (expandAll || groupIndex < 0 || groupIndex >= expanded.length) {
            return;
        }
        expanded[groupIndex] = !expanded[groupIndex];
        notifyDataSetChanged();
    }

    private int visibleChildCount(int groupIndex) {
        // A collapsed group contributes only its own row.
        return isGroupExpanded(groupIndex) ? groups.get(groupIndex).getItemCount() : 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            // Example: groups of 2 and 3 children, both expanded, give (1+2)+(1+3)=7 rows;
            // collapsing the first gives 1+(1+3)=5.
            count += 1 + visibleChildCount(i);
        }
        return count;
    }

    /**
     * flat position 对应的 {分组下标, 子项下标}；分组行的子项下标为 -1。
     */
    private int[] unflatten(int flatPosition) {
        // Example with groups of 2 and 3 children, both expanded: position 0 gives {0,-1}, 2 gives
        // {0,1}, 3 gives {1,-1} and 6 gives {1,2}.
        int pos = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            if (pos == 0) {
                return new int[]{i, -1};
            }
            pos--;
            int children = visibleChildCount(i);
            if (pos < children) {
                return new int[]{i, pos};
            }
            pos -= children;
        }
        // Reached when the position is at or past getItemCount().
        throw new IndexOutOfBoundsException("flat position " + flatPosition + " of " + getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        int[] index = unflatten(position);
        G group = groups.get(index[0]);
        // A child index of -1 marks the group row, so the group hook supplies its type.
        return index[1] < 0 ? getGroupViewType(position, group) : getChildViewType(position, group, index[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Group is tested first, so a type that both isGroup and isChild accept gets a group
        // holder.
        if (isGroup(viewType)) {
            return onCreateGroupViewHolder(parent, viewType);
        } else if (isChild(viewType)) {
            return onCreateChildViewHolder(parent, viewType);
        }
        throw new IllegalArgumentException("viewType " + viewType + " is neither a group nor a child");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int[] index = unflatten(position);
        final G group = groups.get(index[0]);
        if (index[1] < 0) {
            // Passing null clears a toggle listener left on a recycled holder; the captured index
            // stays valid because every toggle redraws all rows.
            holder.itemView.setOnClickListener(expandAll ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleGroup(index[0]);
                }
            });
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            if (onChildClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again at click time, so clearing the listener later stops clicks
                        // without a rebind.
                        if (onChildClickListener != null) {
                            onChildClickListener.onChildClick(v, group, index[0], index[1]);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onChildClickListener != null) {
                            onChildClickListener.onChildSelect(v, group, index[0], index[1]);
                        }
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });
            }
            onBindChildViewHolder((CVH) holder, position, group, index[1]);
        }
    }

    /**
     * Override to return several group types; isGroup must then accept each of them.
     */
    public int getGroupViewType(int flatPosition, G group) {
        return GROUP;
    }

    /**
     * Child types likewise must be accepted by isChild, or onCreateViewHolder throws.
     */
    public int getChildViewType(int flatPosition, G group, int childIndex) {
        return CHILD;
    }

    public boolean isGroup(int viewType) {
        return viewType == GROUP;
    }

    public boolean isChild(int viewType) {
        return viewType == CHILD;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, G group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, G group, int childIndex);
}
