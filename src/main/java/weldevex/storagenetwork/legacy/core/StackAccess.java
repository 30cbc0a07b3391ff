/*
 * Stack operations over any stack type, used by Transfers.
 */
package weldevex.storagenetwork.legacy.core;

public interface StackAccess<S> {
    boolean empty(S stack);
    int count(S stack);
    int limit(S stack);
    S copy(S stack, int count);
    boolean same(S a, S b);
}
