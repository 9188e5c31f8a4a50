/*
 * Two-state marker: NOT_COMPLETE or COMPLETE, with no intermediate value.
 */
package app.scan.keys;

public enum CompletionState
{
    NOT_COMPLETE,
    COMPLETE
}
