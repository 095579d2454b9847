/*
 * Fixes Reference2's second type argument to ReferenceKind, leaving only T open.
 */
package unnamed;

public interface TypedReference<T> extends Reference2<T, ReferenceKind> {}
