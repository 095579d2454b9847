/*
 * Holds the arguments for a Database.loadAll call as a SyncGuard.Section, so the load runs only
 * when execute is invoked. The five fields are set once at construction and passed to loadAll
 * unchanged and in the same order on each execute call. Whatever loadAll returns is handed
 * straight back to the caller of execute.
 */
package unnamed;

public final class LoaderTaskFactory implements SyncGuard.Section {

    public final Database loader;

    public final ItemConverter converter;

    public final Iterable items;

    public final TransportContext policy;

    /**
     * Passed through as given; any limit it sets is applied inside loadAll, not checked here.
     */
    public final int maxCount;

    public LoaderTaskFactory(
            Database loader,
            ItemConverter converter,
            Iterable items,
            TransportContext policy,
            int maxCount) {
        this.loader = loader;
        this.converter = converter;
        this.items = items;
        this.policy = policy;
        this.maxCount = maxCount;
    }

    public static SyncGuard.Section create(
            Database loader,
            ItemConverter converter,
            Iterable items,
            TransportContext policy,
            int maxCount) {
        return new LoaderTaskFactory(loader, converter, items, policy, maxCount);
    }

    @Override
    public Object execute() {
        return invokeLoad(loader, converter, items, policy, maxCount);
    }

    public static Object invokeLoad(
            Database loader,
            ItemConverter converter,
            Iterable items,
            TransportContext policy,
            int maxCount) {
        return Database.loadAll(loader, converter, items, policy, maxCount);
    }
}
