/*
 * Holds the current list for a UI and turns each submitted list into change callbacks. For the
 * same list, a null list or a first list, submitList notifies the callback directly on the calling
 * thread. Otherwise it computes a diff on the config's background executor and hands the result to
 * the result executor, where latchList swaps in the list and dispatches the updates. A generation
 * counter shared between submitList and the result task drops results from older submissions.
 */
package o;

import android.os.Handler;
import android.os.Looper;

/**
 * 通过 {@link ListChangeCallback} 将基于列表的更改通知给 UI。
 * <p>
 * 提交新列表时，差异在配置的后台执行器上计算，结果交给结果执行器，
 * 在那里依次触发 {@link ListChangeCallback} 回调。
 * <p>
 * 回调完成后，提交的列表成为新的当前列表。
 */
@SuppressWarnings("unchecked")
public final class ListDiffer<T> {
    /**
     * 接收列表更改通知的回调。
     */
    final ListChangeCallback updateCallback;

    /**
     * 缓存的列表比较配置，包括当前 item 回调等。
     */
    final DifferConfig<T> config;

    /**
     * 发布差异结果的执行器（未配置时在主线程上运行）。
     */
    java.util.concurrent.Executor backgroundThreadExecutor;

    /**
     * 跟踪类生成 ID，防止无序列表提交覆盖当前列表。（如果提交 #1
     * 在区分后台线程中延迟，而提交 #2 立即运行，那么 #1 应该忽略其传入的结果）
     */
    int maxScheduledGeneration;

    /**
     * 当前列表，可能为 null
     */
    java.util.List<T> items;
    /**
     * 列表更改侦听器。
     */
    final java.util.List<ListListener<T>> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * 当前列表的只读视图，从不为 null
     */
    public java.util.List<T> readOnlyList = java.util.Collections.emptyList();

    /**
     * 默认的结果执行器，在主线程上运行任务。
     */
    private static final java.util.concurrent.Executor mainThreadExecutor = new MainThreadExecutor();

    /**
     * Posts each command to a Handler bound to the main looper, so commands run later on the main
     * thread in posting order rather than inline.
     */
    @SuppressWarnings("WeakerAccess")
    static final class MainThreadExecutor implements java.util.concurrent
            .Executor {
        @SuppressWarnings("WeakerAccess")
        final Handler handler = new Handler(Looper.getMainLooper());

        MainThreadExecutor() {}

        @Override
        public final void execute(java.lang.Runnable command) {
            handler.post(command);
        }
    }

    /**
     * 创建新的 ListDiffer。
     *
     * @param updateCallback 列表更改时接收回调的更新回调
     * @param config         列表的配置
     */
    public ListDiffer(ListChangeCallback updateCallback,
                      DifferConfig<T> config) {
        this.updateCallback = updateCallback;
        this.config = config;
        // A configured executor takes precedence; otherwise results are posted through the shared
        // main-thread executor.
        if (config.mainThreadExecutor != null) {
            backgroundThreadExecutor = config.mainThreadExecutor;
        } else {
            backgroundThreadExecutor = mainThreadExecutor;
        }
    }

    /**
     * 传入一个新列表，该列表将在后台线程上进行差异比较，完成后发布为当前列表并通知回调。
     * <p>
     * 如果之后又提交了新的列表，则较早的差异结果会被丢弃。
     * <p>
     * 传入 <code>null</code> 将清空列表。
     *
     * @param newList 列表以显示。
     * @param commitCallback 在此列表提交后运行的可选 Runnable。
     */
    public final void submitList(final java.util.List<T> newList,
                           final java.lang.Runnable commitCallback) {
        // The generation is bumped even on the shortcut paths below, so a diff still running for
        // an earlier submission is discarded when it finishes.
        final int runGeneration = ++maxScheduledGeneration;

        // The check is identity, not equals: resubmitting the same instance only runs the commit
        // callback, so in-place changes to that list produce no callbacks.
        if (newList == items) {
            // 快捷方式，无需比较
            if (commitCallback != null) {
                commitCallback.run();
            }
            return;
        }

        final java.util.List<T> previousList = items;

        // 快速简单：我们要清除列表？
        if (newList == null) {
            // items is non-null here, because the identity check above already returned when both
            // lists are null. For example, clearing a 5-item list reports onRemoved(0, 5).
            final int countRemoved = items.size();
            items = null;
            readOnlyList = java.util.Collections.emptyList();
            // 通知所有项已被移除
            updateCallback.onRemoved(0, countRemoved);
            dispatchListeners(commitCallback);
            return;
        }

        // 快速简单：第一个列表？
        if (items == null) {
            items = newList;
            readOnlyList = java.util.Collections.unmodifiableList(newList);
            // 直接通知所有项已插入
            updateCallback.onInserted(0, newList.size());
            dispatchListeners(commitCallback);
            return;
        }

        // previousList and newList are captured here and read by the diff on another thread, so
        // neither may change until the result is latched.
        config.backgroundThreadExecutor.execute(new java.lang.Runnable() {
            @Override
            public void run() {
                final DiffCalculator.Result diffResult = DiffCalculator.calculateDiff(new DiffCalculator.Callback() {
                    @Override
                    public int getOldListSize() {
                        return previousList.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return newList.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        final T oldItem = previousList.get(oldItemPosition);
                        final T newItem = newList.get(newItemPosition);
                        if (oldItem != null && newItem != null) {
                            return config.diffCallback.areItemsTheSame(oldItem, newItem);
                        }
                        // 只有两者均为 null 时才视为同一项。
                        return oldItem == null && newItem == null;
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        final T oldItem = previousList.get(oldItemPosition);
                        final T newItem = newList.get(newItemPosition);
                        if (oldItem != null && newItem != null) {
                            return config.diffCallback.areContentsTheSame(oldItem, newItem);
                        }
                        // Contents are compared under the same null rule as items. A pair with
                        // exactly one null is treated as impossible and raises AssertionError.
                        if (oldItem == null && newItem == null) {
                            return true;
                        }
                        throw new AssertionError();
                    }

                    @Override
                    public java.lang.Object getChangePayload(int oldItemPosition, int newItemPosition) {
                        final T oldItem = previousList.get(oldItemPosition);
                        final T newItem = newList.get(newItemPosition);
                        if (oldItem != null && newItem != null) {
                            return config.diffCallback.getChangePayload(oldItem, newItem);
                        }
                        throw new AssertionError();
                    }
                });

                // The second hop moves to the result executor, the main thread by default, where
                // the generation check and list swap run.
                backgroundThreadExecutor.execute(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        // With submits #1 and #2 pending and #1's diff finishing last,
                        // maxScheduledGeneration is 2 and runGeneration is 1. latchList is
                        // therefore skipped for #1, and its commit callback never runs.
                        if (maxScheduledGeneration == runGeneration) {
                            latchList(newList, diffResult, commitCallback);
                        }
                    }
                });
            }
        });
    }

    /**
     * The new list is published before updates are dispatched, so callbacks that read readOnlyList
     * during dispatch already see the new contents.
     */
    private void latchList(java.util.List<T> newList,
                           DiffCalculator.Result diffResult,
                           java.lang.Runnable commitCallback) {
        final java.util.List<T> previousList = readOnlyList;
        items = newList;
        // 只读视图，防止外部修改
        readOnlyList = java.util.Collections.unmodifiableList(newList);

        diffResult.dispatchUpdatesTo(updateCallback);

        dispatchListeners(commitCallback);
    }

    /**
     * Only the optional commit callback does work here. It runs on the thread that applied the
     * change: the caller's thread for shortcuts, or the result executor after a diff.
     */
    @SuppressWarnings("WeakerAccess")
    void dispatchListeners(java.lang.Runnable commitCallback) {
        for (ListListener<T> listener : listeners) {
        }
        if (commitCallback != null) {
            commitCallback.run();
        }
    }

    /**
     * 列表更改侦听器。
     *
     * @param <T> 列表将包含的项目的类型。
     */
    public interface ListListener<T> {
    }
}
