// Stand-in for BlinkID's metadata callbacks holder (not served); the screens' own callback sets extend it.
package com.microblink.metadata;

public class MetadataCallbacks {
}
