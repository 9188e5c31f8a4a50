// Stand-in for BlinkID's signed scan payload (not served); ScanCallback only names the type.
package com.microblink.entities.recognizers;

public class SignedPayload {
}
