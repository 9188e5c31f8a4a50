// Stand-in for a message type of ML Kit's bundled logging (not served): the type its encoder takes.
package app.proto;

public final class MessageHolderFive {
}
