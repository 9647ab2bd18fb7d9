// Stand-in for androidx RecyclerView (not served here): a ViewGroup that lays out one view holder per adapter position in lines/rows, scrolls by offset; only the members this app calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    /** Positions built at once; a stand-in has no view recycling on scroll, so very long (e.g. endless) lists are cut here. */
    static final int MAX_BUILT = 300;

    Adapter mAdapter;
    LayoutManager mLayout;
    /**
     * Stored but never run: changes appear at once, while androidx animates them with its item
     * animator.
     */
    private ItemAnimator mItemAnimator = new SimpleItemAnimator();
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private OnScrollListener mScrollListener;
    private final RecycledViewPool mPool = new RecycledViewPool();
    private final Recycler mRecycler = new Recycler();
    private final State mState = new State();
    final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<Rect> mRects = new ArrayList<>();
    private int mFirstBuilt;
    private boolean mBuilding;
    private boolean mDirty;
    private int mPendingPosition = NO_POSITION;
    private int mPendingOffset;
    private int mContentSize;
    private int mScrollState = SCROLL_STATE_IDLE;
    private float mLastTouch;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = positionStart; i < positionStart + itemCount; i++) {
                ViewHolder holder = findViewHolderForAdapterPosition(i);
                if (holder == null) {
                    rebuild();
                    return;
                }
                List<Object> payloads = new ArrayList<>();
                if (payload != null) {
                    payloads.add(payload);
                }
                // Rebinds the built holder at once, and any position outside the built window
                // rebuilds everything; androidx rebinds changed items during its next layout pass
                // and animates them.
                mAdapter.onBindViewHolder(holder, i, payloads);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Insertions, removals and moves all rebuild and rebind every built position; androidx
            // updates only the affected items and animates the change.
            rebuild();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            rebuild();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        recycleAll();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public RecycledViewPool getRecycledViewPool() {
        return mPool;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        requestLayout();
        invalidate();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mDecorations.remove(decor);
        requestLayout();
        invalidate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        mScrollListeners.clear();
    }

    @Deprecated
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getAdapterPosition() : NO_POSITION;
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getLayoutPosition() : NO_POSITION;
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        int index = position - mFirstBuilt;
        // Returns any built holder, even one scrolled far out of view; androidx finds only holders
        // that are currently laid out.
        return index >= 0 && index < mHolders.size() ? mHolders.get(index) : null;
    }

    // ---- building the item views ----

    private void recycleAll() {
        for (ViewHolder holder : mHolders) {
            if (mAdapter != null) {
                mAdapter.onViewRecycled(holder);
            }
            holder.mPosition = NO_POSITION;
        }
        mHolders.clear();
        mRects.clear();
        removeAllViews();
    }

    void rebuild() {
        if (mBuilding) {
            mDirty = true;
            return;
        }
        mBuilding = true;
        try {
            do {
                mDirty = false;
                buildOnce();
            } while (mDirty);
        } finally {
            mBuilding = false;
        }
        requestLayout();
        invalidate();
    }

    private void buildOnce() {
        HashMap<Integer, ArrayList<ViewHolder>> scrap = new HashMap<>();
        for (ViewHolder holder : mHolders) {
            ArrayList<ViewHolder> list = scrap.get(holder.mItemViewType);
            if (list == null) {
                scrap.put(holder.mItemViewType, list = new ArrayList<>());
            }
            list.add(holder);
        }
        ArrayList<ViewHolder> old = new ArrayList<>(mHolders);
        // the attached children keep their place until the next layout (the visible positions read it)
        ArrayList<Rect> oldRects = new ArrayList<>(mRects);
        int oldFirst = old.isEmpty() ? 0 : old.get(0).mPosition;
        mHolders.clear();
        mRects.clear();
        if (mAdapter == null || mLayout == null) {
            recycleScrap(scrap);
            removeAllViews();
            return;
        }
        int count = mAdapter.getItemCount();
        mState.mItemCount = count;
        if (mFirstBuilt >= count) {
            mFirstBuilt = Math.max(0, count - MAX_BUILT);
        }
        // Touch scrolling never moves this window, so items past its end are reached only through
        // scrollToPosition; androidx lays items out on demand as they scroll in.
        int end = Math.min(count, mFirstBuilt + MAX_BUILT);
        for (int position = mFirstBuilt; position < end; position++) {
            int type = mAdapter.getItemViewType(position);
            ArrayList<ViewHolder> list = scrap.get(type);
            ViewHolder holder = list != null && !list.isEmpty() ? list.remove(0) : mAdapter.createViewHolder(this, type);
            holder.mPosition = position;
            holder.mOwner = this;
            holder.mItemId = mAdapter.hasStableIds() ? mAdapter.getItemId(position) : NO_ID;
            // Every built position is rebound on each rebuild; androidx binds only items that
            // newly enter the layout or have changed.
            mAdapter.bindViewHolder(holder, position);
            mHolders.add(holder);
            int was = position - oldFirst;
            mRects.add(was >= 0 && was < oldRects.size() ? oldRects.get(was) : new Rect());
        }
        for (ViewHolder holder : old) {
            if (!mHolders.contains(holder)) {
                removeView(holder.itemView);
            }
        }
        for (int i = 0; i < mHolders.size(); i++) {
            View view = mHolders.get(i).itemView;
            if (view.getParent() == this) {
                if (indexOfChild(view) == i) {
                    continue;
                }
                removeView(view);
            } else if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, i);
            mAdapter.onViewAttachedToWindow(mHolders.get(i));
        }
        for (ViewHolder holder : mHolders) {
            if (holder.itemView.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) holder.itemView.getLayoutParams()).mViewHolder = holder;
            }
        }
        recycleScrap(scrap);
    }

    private void recycleScrap(HashMap<Integer, ArrayList<ViewHolder>> scrap) {
        for (ArrayList<ViewHolder> list : scrap.values()) {
            for (ViewHolder holder : list) {
                if (mAdapter != null) {
                    mAdapter.onViewRecycled(holder);
                }
                holder.mPosition = NO_POSITION;
            }
        }
    }

    // ---- measuring and laying out ----

    boolean isVertical() {
        return mLayout == null || mLayout.getOrientation() == VERTICAL;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = isVertical();
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int crossAvail = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding);
        int mainMode = MeasureSpec.getMode(mainSpec);
        int mainAvail = Math.max(0, MeasureSpec.getSize(mainSpec) - mainPadding);
        int spanCount = mLayout != null ? Math.max(1, mLayout.spanCount()) : 1;

        int main = 0;
        int crossMax = 0;
        int i = 0;
        Rect insets = new Rect();
        // Measures every built item, not just those in view; androidx measures only the items it
        // needs to fill the viewport.
        while (i < mHolders.size()) {
            // one line: as many items as fit into spanCount spans
            int lineStart = i;
            int used = 0;
            int lineMain = 0;
            while (i < mHolders.size()) {
                // An oversized span is clamped to spanCount; androidx GridLayoutManager throws
                // IllegalArgumentException for it.
                int span = Math.min(spanCount, Math.max(1, mLayout.spanSize(mHolders.get(i))));
                if (used > 0 && used + span > spanCount) {
                    break;
                }
                View child = mHolders.get(i).itemView;
                insets.setEmpty();
                for (ItemDecoration decor : mDecorations) {
                    Rect r = new Rect();
                    decor.getItemOffsets(r, child, this, mState);
                    insets.left += r.left;
                    insets.top += r.top;
                    insets.right += r.right;
                    insets.bottom += r.bottom;
                }
                int crossInset = vertical ? insets.left + insets.right : insets.top + insets.bottom;
                int mainInset = vertical ? insets.top + insets.bottom : insets.left + insets.right;
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int crossMargins = vertical ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
                int mainMargins = vertical ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
                int cellCross = crossAvail * span / spanCount;
                int childCrossSpec;
                int crossLp = vertical ? lp.width : lp.height;
                if (crossMode == MeasureSpec.UNSPECIFIED && spanCount == 1) {
                    childCrossSpec = crossLp >= 0 ? MeasureSpec.makeMeasureSpec(crossLp, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                } else {
                    childCrossSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cellCross,
                            spanCount > 1 ? MeasureSpec.EXACTLY : crossMode), crossInset + crossMargins,
                            spanCount > 1 ? LayoutParams.MATCH_PARENT : crossLp);
                }
                int mainLp = vertical ? lp.height : lp.width;
                int childMainSpec;
                if (mainLp >= 0) {
                    childMainSpec = MeasureSpec.makeMeasureSpec(mainLp, MeasureSpec.EXACTLY);
                } else if (mainLp == LayoutParams.MATCH_PARENT && mainMode == MeasureSpec.EXACTLY) {
                    childMainSpec = MeasureSpec.makeMeasureSpec(Math.max(0, mainAvail - mainInset - mainMargins), MeasureSpec.EXACTLY);
                } else {
                    childMainSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                }
                if (vertical) {
                    child.measure(childCrossSpec, childMainSpec);
                } else {
                    child.measure(childMainSpec, childCrossSpec);
                }
                int childMain = (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainInset + mainMargins;
                int childCross = (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossInset + crossMargins;
                int crossPos = spanCount > 1 ? crossAvail * used / spanCount : 0;
                crossMax = Math.max(crossMax, crossPos + childCross);
                Rect rect = mRects.get(i);
                int c0 = crossPos + (vertical ? insets.left + lp.leftMargin : insets.top + lp.topMargin);
                int m0 = main + (vertical ? insets.top + lp.topMargin : insets.left + lp.leftMargin);
                if (vertical) {
                    rect.set(c0, m0, c0 + child.getMeasuredWidth(), m0 + child.getMeasuredHeight());
                } else {
                    rect.set(m0, c0, m0 + child.getMeasuredWidth(), c0 + child.getMeasuredHeight());
                }
                lineMain = Math.max(lineMain, childMain);
                used += span;
                i++;
            }
            if (i == lineStart) {
                i++;
            }
            main += lineMain;
        }
        mContentSize = main;
        int mainSize = mainMode == MeasureSpec.EXACTLY ? mainAvail
                : mainMode == MeasureSpec.AT_MOST ? Math.min(main, mainAvail) : main;
        int crossSize = crossMode == MeasureSpec.EXACTLY ? crossAvail
                : crossMode == MeasureSpec.AT_MOST ? (spanCount > 1 ? crossAvail : Math.min(crossMax, crossAvail)) : crossMax;
        if (vertical) {
            setMeasuredDimension(crossSize + crossPadding, mainSize + mainPadding);
        } else {
            setMeasuredDimension(mainSize + mainPadding, crossSize + crossPadding);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout != null) {
            // Any placement the layout manager makes here is overwritten by the loop below, which
            // places the children from mRects; in androidx the layout manager itself places them.
            mLayout.onLayoutChildren(mRecycler, mState);
        }
        for (int i = 0; i < mHolders.size() && i < mRects.size(); i++) {
            Rect rect = mRects.get(i);
            mHolders.get(i).itemView.layout(rect.left + getPaddingLeft(), rect.top + getPaddingTop(),
                    rect.right + getPaddingLeft(), rect.bottom + getPaddingTop());
        }
        if (mPendingPosition != NO_POSITION) {
            int position = mPendingPosition;
            mPendingPosition = NO_POSITION;
            scrollToPositionWithOffset(position, mPendingOffset);
        } else {
            scrollToOffset(currentOffset());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (ItemDecoration decor : mDecorations) {
            decor.onDraw(canvas, this, mState);
        }
        super.dispatchDraw(canvas);
        for (ItemDecoration decor : mDecorations) {
            decor.onDrawOver(canvas, this, mState);
        }
    }

    // ---- scrolling ----

    private int currentOffset() {
        return isVertical() ? getScrollY() : getScrollX();
    }

    private int maxOffset() {
        int viewport = isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, mContentSize - viewport);
    }

    private void scrollToOffset(int offset) {
        int target = Math.max(0, Math.min(offset, maxOffset()));
        int old = currentOffset();
        if (target == old) {
            return;
        }
        if (isVertical()) {
            // Moves the whole view with View.scrollTo, so getScrollX and getScrollY change;
            // androidx offsets its children instead and does not support scrollTo.
            scrollTo(0, target);
        } else {
            scrollTo(target, 0);
        }
        int dx = isVertical() ? 0 : target - old;
        int dy = isVertical() ? target - old : 0;
        if (mScrollListener != null) {
            mScrollListener.onScrolled(this, dx, dy);
        }
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    private void setScrollState(int state) {
        if (mScrollState == state) {
            return;
        }
        mScrollState = state;
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(this, state);
        }
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    public int getScrollState() {
        return mScrollState;
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null) {
            return;
        }
        if (isVertical() ? mLayout.canScrollVertically() : mLayout.canScrollHorizontally()) {
            scrollToOffset(currentOffset() + (isVertical() ? y : x));
        }
    }

    /**
     * Jumps at once, reporting SETTLING then IDLE within the call; androidx animates the scroll
     * over later frames.
     */
    public void smoothScrollBy(int dx, int dy) {
        setScrollState(SCROLL_STATE_SETTLING);
        scrollBy(dx, dy);
        setScrollState(SCROLL_STATE_IDLE);
    }

    public void scrollToPosition(int position) {
        if (mLayout != null) {
            mLayout.scrollToPosition(position);
        }
    }

    /**
     * Also a jump rather than an animation, with both state changes reported before it returns.
     */
    public void smoothScrollToPosition(int position) {
        setScrollState(SCROLL_STATE_SETTLING);
        scrollToPosition(position);
        setScrollState(SCROLL_STATE_IDLE);
    }

    void scrollToPositionWithOffset(int position, int offset) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getItemCount()) {
            return;
        }
        if (position < mFirstBuilt || position >= mFirstBuilt + mHolders.size()) {
            mFirstBuilt = position;
            rebuild();
        }
        if (isLayoutRequested() || getWidth() == 0) {
            mPendingPosition = position;
            mPendingOffset = offset;
            return;
        }
        Rect rect = mRects.get(position - mFirstBuilt);
        scrollToOffset((isVertical() ? rect.top : rect.left) - offset);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isVertical() ? mContentSize : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return isVertical() ? getScrollY() : 0;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isVertical() ? super.computeHorizontalScrollRange() : mContentSize;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return isVertical() ? 0 : getScrollX();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return isVertical() ? super.computeHorizontalScrollExtent() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent e) {
        if (e.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            mLastTouch = isVertical() ? e.getY() : e.getX();
        }
        // Uses a fixed 8-pixel threshold; androidx uses the system touch slop.
        return e.getActionMasked() == android.view.MotionEvent.ACTION_MOVE
                && Math.abs((isVertical() ? e.getY() : e.getX()) - mLastTouch) > 8;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent e) {
        float pos = isVertical() ? e.getY() : e.getX();
        switch (e.getActionMasked()) {
            case android.view.MotionEvent.ACTION_DOWN:
                mLastTouch = pos;
                return true;
            case android.view.MotionEvent.ACTION_MOVE:
                setScrollState(SCROLL_STATE_DRAGGING);
                int delta = (int) (mLastTouch - pos);
                mLastTouch = pos;
                scrollBy(isVertical() ? 0 : delta, isVertical() ? delta : 0);
                return true;
            // Scrolling stops on release; androidx can fling with the release velocity and reports
            // SETTLING while it does.
            case android.view.MotionEvent.ACTION_UP:
            case android.view.MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    int firstVisible(boolean completely) {
        int start = currentOffset();
        int end = start + (isVertical() ? getHeight() : getWidth());
        for (int i = 0; i < mRects.size(); i++) {
            Rect r = mRects.get(i);
            int a = isVertical() ? r.top : r.left;
            int b = isVertical() ? r.bottom : r.right;
            if (completely ? (a >= start && b <= end) : (b > start && a < end)) {
                return mFirstBuilt + i;
            }
        }
        return NO_POSITION;
    }

    int lastVisible(boolean completely) {
        int start = currentOffset();
        int end = start + (isVertical() ? getHeight() : getWidth());
        for (int i = mRects.size() - 1; i >= 0; i--) {
            Rect r = mRects.get(i);
            int a = isVertical() ? r.top : r.left;
            int b = isVertical() ? r.bottom : r.right;
            if (completely ? (a >= start && b <= end) : (b > start && a < end)) {
                return mFirstBuilt + i;
            }
        }
        return NO_POSITION;
    }

    // ---- layout params ----

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return mLayout != null ? mLayout.checkLayoutParams(p) : p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return mLayout != null ? mLayout.generateDefaultLayoutParams()
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return mLayout != null ? mLayout.generateLayoutParams(getContext(), attrs) : new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return mLayout != null ? mLayout.generateLayoutParams(p) : new LayoutParams(p);
    }

    // ---- nested types ----

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();
        private boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            onBindViewHolder(holder, position, new ArrayList<Object>());
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewRecycled(VH holder) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // Adding the same observer twice keeps both; androidx throws IllegalStateException,
            // and also throws when unregistering one that is absent.
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
                o.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
                o.onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
                o.onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
                o.onItemRangeRemoved(positionStart, itemCount);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
                o.onItemRangeMoved(fromPosition, toPosition, 1);
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;
        long mItemId = NO_ID;
        RecyclerView mOwner;
        /**
         * Only stored; nothing here reads it, while androidx will not reuse a holder marked
         * non-recyclable.
         */
        private boolean mRecyclable = true;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * Both positions return the same value; in androidx the adapter position can differ from
         * the layout position while updates wait for the next layout.
         */
        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final long getItemId() {
            return mItemId;
        }

        public final void setIsRecyclable(boolean recyclable) {
            mRecyclable = recyclable;
        }

        public final boolean isRecyclable() {
            return mRecyclable;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        int getOrientation() {
            return VERTICAL;
        }

        int spanCount() {
            return 1;
        }

        int spanSize(ViewHolder holder) {
            return 1;
        }

        public boolean canScrollVertically() {
            return getOrientation() == VERTICAL;
        }

        public boolean canScrollHorizontally() {
            return getOrientation() == HORIZONTAL;
        }

        public void onLayoutChildren(Recycler recycler, State state) {
        }

        public abstract LayoutParams generateDefaultLayoutParams();

        public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            return new LayoutParams(c, attrs);
        }

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            return lp instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) lp)
                    : new LayoutParams(lp);
        }

        public boolean checkLayoutParams(LayoutParams lp) {
            return lp != null;
        }

        boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
            return lp instanceof LayoutParams && checkLayoutParams((LayoutParams) lp);
        }

        public void scrollToPosition(int position) {
            if (mRecyclerView != null) {
                // Always aligns the item's start with the list's start; androidx
                // LinearLayoutManager scrolls only as far as needed to make the item visible.
                mRecyclerView.scrollToPositionWithOffset(position, 0);
            }
        }

        public void startSmoothScroll(SmoothScroller smoothScroller) {
            if (mRecyclerView != null) {
                mRecyclerView.smoothScrollToPosition(smoothScroller.getTargetPosition());
            }
        }

        public int getItemCount() {
            return mRecyclerView != null && mRecyclerView.mAdapter != null ? mRecyclerView.mAdapter.getItemCount() : 0;
        }

        public int getChildCount() {
            // Counts every built item view, up to MAX_BUILT, not just the on-screen children that
            // androidx counts.
            return mRecyclerView != null ? mRecyclerView.getChildCount() : 0;
        }

        public View getChildAt(int index) {
            return mRecyclerView != null ? mRecyclerView.getChildAt(index) : null;
        }

        public View findViewByPosition(int position) {
            ViewHolder holder = mRecyclerView != null ? mRecyclerView.findViewHolderForAdapterPosition(position) : null;
            return holder != null ? holder.itemView : null;
        }

        public int getPosition(View view) {
            return mRecyclerView != null ? mRecyclerView.getChildAdapterPosition(view) : NO_POSITION;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class SmoothScroller {
        private int mTargetPosition = NO_POSITION;

        public void setTargetPosition(int targetPosition) {
            mTargetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return mTargetPosition;
        }
    }

    public static class RecycledViewPool {
        /**
         * Has no effect; androidx caps how many views of this type the pool keeps for reuse.
         */
        public void setMaxRecycledViews(int viewType, int max) {
        }
    }

    public final class Recycler {
    }

    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder mViewHolder;

        public int getViewLayoutPosition() {
            return mViewHolder != null ? mViewHolder.getLayoutPosition() : NO_POSITION;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
