/*
 * Maps each throwable to a list of suppressed throwables while still letting the throwable be
 * garbage collected, using WeakThrowableKey keys tied to a ReferenceQueue. Each getSuppressed call
 * first removes the entries the queue reports as cleared. It then looks up the throwable and
 * creates a list only when asked to.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class ThrowableSuppressionCache {
   public final ConcurrentHashMap<WeakThrowableKey, List<Throwable>> suppressionsByPair
      = new ConcurrentHashMap<>(16, 0.75F, 10);
   public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();

   public final List<Throwable> getSuppressed(Throwable throwable, boolean create) {
      // Drop entries whose throwables have been garbage collected
      for (Reference reference = pollReference(this.referenceQueue); reference != null; reference = pollNextReference(this.referenceQueue)) {
         mapRemove(this.suppressionsByPair, reference);
      }

      // The lookup key gets no queue, while the key stored below gets referenceQueue, which the
      // purge loop above drains.
      WeakThrowableKey lookupKey = new WeakThrowableKey(throwable, null);
      List existing = (List) mapGet(this.suppressionsByPair, lookupKey);
      // When no list exists and create is false, null is returned and the map is left unchanged.
      if (existing != null || !create) {
         return existing;
      } else {
         // Vector is synchronized, so threads that share the returned list can add to it
         // concurrently.
         Vector<Throwable> created = new Vector<>(2);
         // putIfAbsent settles a race: if another thread stored a list first, that list is
         // returned and the new Vector is dropped, so all callers share one list per throwable.
         existing = (List) mapPutIfAbsent(this.suppressionsByPair, new WeakThrowableKey(throwable, this.referenceQueue), created);
         return existing == null ? created : existing;
      }
   }

   public static Object mapGet(ConcurrentHashMap map, Object key) {
      return map.get(key);
   }

   public static Object mapRemove(ConcurrentHashMap map, Object key) {
      return map.remove(key);
   }

   public static Object mapPutIfAbsent(ConcurrentHashMap map, Object key, Object value) {
      return map.putIfAbsent(key, value);
   }

   public static Reference pollReference(ReferenceQueue queue) {
      return queue.poll();
   }

   public static Reference pollNextReference(ReferenceQueue queue) {
      return queue.poll();
   }
}
